/*
 * Builds an incremental update patch and applies one to a directory tree. A PatchUtil instance
 * owns an output file, and each addPatch, addFile or addDelete call appends one PatchEntity to the
 * in-memory entities list. When an entry has payload bytes (a bsdiff delta or a whole new file),
 * those bytes are copied to the end of that file and their start is recorded. applyPatch is static
 * and reads a file laid out as a 4-byte big-endian header length, then a Gson JSON array of
 * PatchEntity, then the payload region. It creates, deletes or bspatches each named entry under
 * the target path, checking the MD5 of patched files.
 */
package com.cyrotec.app.lib.update.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.util.FileDiffer;
import com.cyrotec.app.pd.util.FileUtil;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 生成和处理增量更新补丁包的帮助类
 */

public class PatchUtil {
	/**
	 * The patch file being written; the constructor recreates it empty, so every recorded start
	 * offset is measured from its first byte.
	 */
	public File file;

	/**
	 * Entries in the order they were added, with payload offsets that grow in the same order as
	 * the bytes appended to file.
	 */
	public ArrayList<PatchEntity> entities;

	/**
	 * Chooses the applyPatch branch for an entry; an action matching none of the three branches
	 * makes applyPatch throw IllegalArgumentException.
	 */
	public enum ACTION {
		ACTION_DEL, ACTION_ADD, ACTION_PATCH
	}

	/**
	 * One record of the JSON header read by applyPatch through Gson: start is the payload offset
	 * counted from the end of the header, length is the payload byte count, name is a path
	 * appended directly to the target path, and md5String is the expected MD5 of the resulting
	 * file, empty when there is no payload.
	 */
	public static class PatchEntity implements Serializable{
		public PatchEntity() {

		}

		public ACTION action;
		public long start;
		public long length;
		public String name;
		public String md5String;

	}

	/**
	 * 初始化PatchUtil
	 * 
	 * 
	 * @param patchfile
	 *            生成的补丁文件路径，文件已存在时会先删除再新建
	 * @throws IOException
	 */
	public PatchUtil(String patchfile) throws IOException {
		// Missing parent directories are created and any existing file at this path is replaced by
		// a new empty one, so an instance never appends to old content.
		file = new File(patchfile);
		entities = new ArrayList<PatchEntity>();
		// A bare file name has no parent and is rejected, since the diff temp file is placed in
		// the parent directory.
		if (file.getParentFile() == null) {
			throw new IOException("patchfile path might has err:" + patchfile);
		}

		if (!file.getParentFile().exists()) {
			new File(file.getParent()).mkdirs();
		}
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();

	}

	/**
	 * 增量补丁生成的主逻辑：相差补丁
	 * 
	 * @param newPath
	 *            新包路径
	 * @param oldPath
	 *            老包路径
	 * @param patchName
	 *            补丁应用到的文件名
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void addPatch(String oldPath, String newPath, String patchName)
			throws IOException, InterruptedException {
		// Scratch output for bsdiff in the patch file's directory; it is recreated on every call
		// and deleted once its bytes are copied.
		File temp = new File(file.getParent() + File.separator
				+"file_diff_temp");
		if (temp.exists()) {
			temp.delete();
		}
		temp.createNewFile();
		LogUtil.debug("diff between " + oldPath+patchName+" AND "+newPath+patchName);
		// Paths are joined by plain concatenation, so oldPath and newPath must end with a
		// separator or patchName must start with one.
		FileDiffer.bsdiff(oldPath+patchName, newPath
				+ patchName, temp.getAbsolutePath());
		PatchEntity entity = new PatchEntity();
		entity.action = ACTION.ACTION_PATCH;
		// The offset is taken before appending, so it points at the first delta byte; for example,
		// after a first 1200-byte payload the next entry gets start 1200.
		entity.start = file.length();
		entity.length = temp.length();
		entity.name = patchName;
		// The MD5 is taken from the new file, not the delta, so applyPatch can verify the file
		// that bspatch rebuilds.
		entity.md5String = ZpathMD5Util.fileMd5(new File(newPath
				+ patchName));
		LogUtil.debug("add diff to patch ,size:"
				+ entity.length+"bytes");
		appendToPatch(temp);
		LogUtil.debug("add diff complete");
		LogUtil.debug("");
		entities.add(entity);
		temp.delete();
	}

	/**
	 * 增量补丁生成的主逻辑：总包中新增的文件
	 * 
	 * @param newDataFile
	 *            文件绝对路径
	 * @param patchName
	 *            新增文件在总包中的路径
	 * @throws IOException
	 */
	public void addFile(File newDataFile, String patchName) throws IOException {
		// Directories are recorded with zero start, zero length and an empty MD5, the marker
		// applyPatch uses to call mkdirs instead of copying bytes; a path that is neither a
		// directory nor a file records nothing.
		if (newDataFile != null && newDataFile.isDirectory()) {
			PatchEntity entity = new PatchEntity();
			entity.action = ACTION.ACTION_ADD;
			entity.start = 0;
			entity.length = 0;
			entity.name = patchName;
			entity.md5String = "";
			entities.add(entity);

		} else if (newDataFile.isFile()) {
			PatchEntity entity = new PatchEntity();
			entity.action = ACTION.ACTION_ADD;
			// The whole file is copied as payload, so applyPatch writes it verbatim rather than
			// patching.
			entity.start = file.length();
			entity.length = newDataFile.length();
			entity.name = patchName;
			entity.md5String = ZpathMD5Util.fileMd5(newDataFile);
			LogUtil.debug("add new Data " + newDataFile.getAbsolutePath()
					+ " to patch ,size:"
					+ entity.length + "bytes");
			appendToPatch(newDataFile);
			LogUtil.debug("add new Data complete");
			LogUtil.debug("");
			entities.add(entity);
		}

	}

	/**
	 * 增量补丁生成的主逻辑：旧包中删除的文件
	 * 
	 * @param patchName
	 *            删除了的文件名，就是老包中的名字
	 * @throws IOException
	 */
	public void addDelete(String patchName) throws IOException {
		// A delete carries no payload; applyPatch removes the entry under the target path,
		// recursively if it is a directory.
		PatchEntity entity = new PatchEntity();
		entity.action = ACTION.ACTION_DEL;
		entity.start = 0;
		entity.length = 0;
		entity.name = patchName;
		entity.md5String = "";
		LogUtil.debug("record del file " + patchName);
		entities.add(entity);
		LogUtil.debug("record del file complete");
		LogUtil.debug("");
	}

	/**
	 * 将文件内容追加到补丁文件末尾
	 * 
	 * @param data
	 *            要追加的文件
	 * @throws IOException
	 */
	private void appendToPatch(File data) throws IOException {
		FileInputStream fis = null;
		RandomAccessFile raf = null;
		try {
			fis = new FileInputStream(data);
			// The patch file is opened read-write and positioned at its current length, so each
			// call appends after earlier payloads in 4 KB chunks.
			raf = new RandomAccessFile(file, "rw");
			// 地址跳转到最后
			raf.seek(raf.length());
			// 每次写入4k buffer对象
			byte[] buf = new byte[4096];
			int byteCount;
			// 一直读到文件末尾
			while ((byteCount = fis.read(buf)) != -1) {
				// 写入数据
				raf.write(buf, 0, byteCount);
			}
			raf.close();
			fis.close();
		} catch (Exception e) {
			// Any failure is logged and rethrown as IOException, so callers see a single exception
			// type.
			LocalLog.log(e, "com/ymt360/app/lib/update/util/PatchUtil");
			throw new IOException(e);
		} finally {
			if (raf != null) {
				raf.close();
			}
			if (fis != null) {
				fis.close();
			}
		}

	}

	/**
	 * 根据补丁包应用补丁至要更新的文件：新增的文件直接写到对应位置，
	 * 删除的文件从目标路径中删除，更新的文件将补丁应用到原文件并校验MD5
	 * 
	 * @param path
	 *            要更新的目标路径
	 * @param patch
	 *            补丁包路径
	 * @throws Exception
	 */
	public static void applyPatch(String path, String patch) throws Exception {
		File datafile = new File(patch);
		if (!datafile.exists() || datafile.isDirectory()) {
			throw new IOException("补丁文件："+datafile+"路径不对！");
		}
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(datafile, "rw");
			// The first four bytes give the JSON header length; the reads below start right after
			// them.
			int headersize = raf.readInt();
			LogUtil.debug("headersize size : " + headersize);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int byteCount;
			// 一直读到头部结束
			int totalReadsize = 0;
			// Whole 4 KB blocks are read and the block that crosses the header end is trimmed. For
			// example, with headersize 5000 the first read returns 4096 bytes; the next block
			// brings the total to 8192, and 4096-(8192-5000)=904 of it is kept, giving 5000 in
			// all. The logged total can exceed headersize because it counts the whole last block.
			while ((byteCount = raf.read(buf)) != -1) {
				totalReadsize = totalReadsize + byteCount;
				if (totalReadsize >= headersize) {
					// 写入数据 ,减去超出的读取length
					out.write(buf, 0, byteCount - (totalReadsize - headersize));
					break;
				}
				// 写入数据
				out.write(buf, 0, byteCount);
			}
			LogUtil.debug("header size : " + totalReadsize);
			// The header bytes are decoded with the platform default charset.
			String json = new String(out.toByteArray());
			out.close();
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<PatchEntity>>() {
			}.getType();

			// Gson needs the TypeToken to build PatchEntity elements rather than generic maps.
			ArrayList<PatchEntity> entities = gson.fromJson(json, type);

			for (PatchEntity entity : entities) {
				// Each entry is resolved before its action runs, so a name pointing outside the
				// target directory aborts the apply with an IOException, while earlier entries
				// stay applied.
				File entryFile = resolveEntry(path, entity.name);
				if (entity.action == ACTION.ACTION_ADD) {
					LogUtil.debug("patch action ADD " + path
							+ entity.name);
					LogUtil.debug("");
					// Start and length both 0 with an empty MD5 mark a directory entry, as written by addFile.
					if (entity.start == 0 && entity.length == 0
							&& (entity.md5String == null || entity.md5String.length() == 0)) {
						entryFile.mkdirs();
						continue;
					}
					File newFile = entryFile;
					if (newFile.getParentFile() == null) {
						throw new IOException("file path :" + path
								+ " may not exsit");
					}
					if (!newFile.getParentFile().exists()) {
						newFile.getParentFile().mkdirs();
					}
					if (newFile.exists() && newFile.isFile()) {
						newFile.delete();
						newFile.createNewFile();
					}

					FileOutputStream outputStream = new FileOutputStream(
							newFile);
					try {
					// Payload offsets are relative to the data region, which begins after the
					// 4-byte length and the header.
					raf.seek(entity.start + 4 + headersize);
					int readSize = 0;
					int writeDD = 0;
					byte[] bytes = new byte[4096];
					int length = 0;
					while ((length = raf.read(bytes)) != -1) {
						readSize = readSize + length;
						// The copy runs until the running total reaches entity.length, then writes
						// only the part of the last block that belongs to this entry; for example,
						// length 6000 writes 4096, then 4096-(8192-6000)=1904. If the file ends
						// early the copy stops short.
						if(readSize< entity.length){
							writeDD = writeDD + length;
							outputStream.write(bytes,0,length);
						}else{
							// 只写入本条目剩余的部分
							int lastSize = (int) (length - (readSize - entity.length));
							writeDD = writeDD + lastSize;
							outputStream.write(bytes,0,lastSize);
							break;
						}
					}
					LogUtil.debug("patch writedd size: " + writeDD);
					} finally {
					outputStream.close();
					}
				} else if (entity.action == ACTION.ACTION_DEL) {
					File deleteFile = entryFile;
					// A directory's contents are removed first, then the directory itself; a
					// missing path is left alone.
					if (deleteFile.exists() && !deleteFile.isDirectory()) {
						deleteFile.delete();
					} else if (deleteFile.isDirectory()) {
						FileUtil.deleteRecursively(deleteFile);
						deleteFile.delete();
					}
					LogUtil.debug("patch action DEL "+deleteFile.getAbsolutePath());
					LogUtil.debug("");
				} else if (entity.action == ACTION.ACTION_PATCH) {
					// The delta is extracted to patchtemp and bspatch output goes to
					// ymtpatch_temp, both fixed names directly under the target path and reused by
					// every PATCH entry.
					File patchNewFile = new File(path + File.separator
							+ "patchtemp");
					File ymtPatchTempFile = new File(path + File.separator
							+ "ymtpatch" + "_temp");

					// 删除残留的临时文件
					if (ymtPatchTempFile.isFile()) {
						// A leftover file of this name is removed, and an empty one is created for
						// bspatch to write into.
						ymtPatchTempFile.delete();
					}
					if(!ymtPatchTempFile.exists()){
						ymtPatchTempFile.createNewFile(); 
					}

					FileOutputStream outputStream = new FileOutputStream(
							patchNewFile);
					try {
					raf.seek(entity.start + 4 + headersize);
					LogUtil.debug("patch length: " + entity.length);
					int readSize = 0;
					int writeDD = 0;
					byte[] bytes = new byte[4096];
					int length = 0;
					while ((length = raf.read(bytes)) != -1) {
						readSize = readSize + length;
						if(readSize< entity.length){
							writeDD = writeDD+length;
							outputStream.write(bytes,0,length);
						}else{
							// 只写入本条目剩余的部分
							int lastSize = (int) (length - (readSize - entity.length));
							writeDD = writeDD + lastSize;
							outputStream.write(bytes,0,lastSize);
							break;
						}
					}
					LogUtil.debug("patch writedd size: " + writeDD);
					} finally {
					outputStream.close();
					}

					LogUtil.debug("patch action PATCH " + path
							+ entity.name);
					LogUtil.debug("old md5 : "+ZpathMD5Util.fileMd5(entryFile));
					LogUtil.debug("new md5 : "+entity.md5String);
					// The current entry file is the old input, ymtPatchTempFile receives the
					// rebuilt file, and patchNewFile holds the extracted delta.
					FileDiffer.bspatch(entryFile.getPath(),
							ymtPatchTempFile.getAbsolutePath(),
							patchNewFile.getAbsolutePath());

					// 校验补丁后文件的MD5
					String md5 = ZpathMD5Util.fileMd5(ymtPatchTempFile);

					// On a mismatch the exception is thrown before the original is touched, so the
					// entry file keeps its old content.
					if (md5.equals(entity.md5String)) {
						LogUtil.debug("md5 match. apply patch success");
						LogUtil.debug("");
					} else {
						throw new IOException("apply patch to "
								+ path + entity.name
								+ "fail.md5 not match");
					}

					// Only after verification is the original deleted and the rebuilt file renamed
					// into its place.
					patchNewFile.delete();
					File toProvent = entryFile;
					toProvent.delete();
					ymtPatchTempFile.renameTo(toProvent);
				} else {
					throw new IllegalArgumentException(
							"Patch文件有未知类型的ACTION,无法解析");
				}
			}

			raf.close();

		} finally {
			if (raf != null) {
				raf.close();
			}
		}

	}

	/**
	 * 解析补丁条目对应的文件，要求其位于目标路径之内
	 */
	private static File resolveEntry(String path, String name) throws IOException {
		// The name is joined by concatenation as on the writing side, then both paths are
		// canonicalized so ".." segments and links are resolved before comparing.
		File target = new File(path + name);
		String base = new File(path).getCanonicalPath();
		String resolved = target.getCanonicalPath();
		// The separator suffix keeps a sibling such as "/data/app2" from matching base
		// "/data/app"; for example, name "/../x" under "/data/app" resolves to "/data/x" and is
		// rejected.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!resolved.equals(base) && !resolved.startsWith(prefix)) {
			throw new IOException("patch entry outside target path: " + name);
		}
		return target;
	}

}
