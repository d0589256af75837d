// Stand-in for Robust (com.meituan.robust): the description of one patch file.
package com.meituan.robust;

public class Patch {
    private String name;
    private String localPath;
    private String tempPath;
    private String patchesInfoImplClassFullName;
    private String md5;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Returned as set, whereas Robust's Patch appends ".jar" here and builds the temp path from
     * localPath.
     */
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public String getTempPath() { return tempPath; }
    public void setTempPath(String tempPath) { this.tempPath = tempPath; }
    public String getPatchesInfoImplClassFullName() { return patchesInfoImplClassFullName; }
    public void setPatchesInfoImplClassFullName(String name) { this.patchesInfoImplClassFullName = name; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
}
