/*
 * Static helpers report RAM and storage figures in bytes. RAM comes from
 * ActivityManager.MemoryInfo or from parsing /proc/meminfo. Partition sizes come from StatFs as
 * block size times block count, for the data directory or the external storage directory. The
 * boolean checks compare these figures with fixed thresholds: available RAM under 10 MiB is not
 * enough, and 20 MiB or less free on the data or external partition counts as low.
 */
package com.cyrotec.app.mass.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MemoryManager {

	private static final String TAG = "MemoryManager";

    // 最小的可用内存(10M)
    private static final int MIN_MEMORY_BYTES = 1024 * 1024 * 10;

    // 最小的可用存储(20M)
    private static final int LOW_MEMORY_THRESHOLD = 1024 * 1024 * 20;

    public static boolean hasEnoughAvailMemory(Context context) {
    	long freeMemory = getAvailableMemory(context);
    	// Only values strictly below 10,485,760 bytes fail; exactly the threshold counts as
    	// enough.
    	if (freeMemory < MIN_MEMORY_BYTES) {
    		return false;
    	}else{
    		return true;
    	}
	}
    
	/**
	 * 取对应应用可用的内存大小
	 */
    public static long getMaxHeapSize(){
        return (int) Runtime.getRuntime().maxMemory();
    }
    
    /**
	 * 取对应应用当前剩余内存大小
	 */
    public static long getFreeHeapSize(){
        return (int) Runtime.getRuntime().freeMemory();
    }
    
    /**
     * 取data分区的可用大小
     */
	public static long getAvailableDataSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Block size and count are held as long before multiplying, e.g. 4096-byte blocks with
		// 1,000,000 available gives 4,096,000,000 bytes.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return blockSize * availableBlocks;
	}

	/**
	 * 取data分区的全部大小
	 */
	public static long getTotalDataSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		// Total rather than available blocks, so the result is the partition's full size.
		long totalBlocks = stat.getBlockCount();
		return blockSize * totalBlocks;
	}

	/**
	 * 取SDcard可用空间大小。<br>
	 * 此大小相当于linux df时available
	 * 
	 * @return 未挂载sd card时返回 0
	 */
	public static long getAvailableExternalSize() {
		long size = 0;
		// Any exception while querying is logged and leaves size at 0, the same result as an
		// unmounted card.
		try {
			if (isExternalStorageMounted()) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());

				long blockSizeLong = stat.getBlockSize();

				long availableBlocksLong = stat.getAvailableBlocks();

				size = blockSizeLong * availableBlocksLong;
			}
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/manager/MemoryManager");
		}

		return size;
	}

	/**
	 * 取sd card全部空间大小
	 * 
	 * @return 未挂载sd card时返回 0
	 */
	public static long getTotalExternalSize() {
		long size = 0;
		if (isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());

			long blockSizeLong = stat.getBlockSize();

			// Holds the total block count, so the product is capacity rather than free space.
			long availableBlocksLong = stat.getBlockCount();

			size = blockSizeLong * availableBlocksLong;
		}
		return size;
	}

	/**
	 * sd card是否挂载
	 */
	public static boolean isExternalStorageMounted() {
		// Only the exact MEDIA_MOUNTED state counts; read-only and other states return false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
    
    /**
     * 获得当前设备的可用空间
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Fills mi in place; availMem is the system-wide available RAM, not this app's heap.
        am.getMemoryInfo(mi);
        return mi.availMem; 
    }

    /**
     * 获得系统总内存
     */
    public static long getTotalMemory(Context context) {
        {

            String memInfoPath = "/proc/meminfo";// 系统内存信息文件
            String firstLine;



            BufferedReader reader = null;

            FileInputStream inputStream = null;

            try {

                File file = new File(memInfoPath);

                inputStream = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(inputStream));


                // For a first line like "MemTotal: 3809036 kB", keeping only the digits gives
                // 3809036, and multiplying by 1024L turns kB into 3,900,452,864 bytes.
                firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小
                char[] array = firstLine.toCharArray();

                StringBuffer buffer = new StringBuffer();

                for (int i = 0; i < array.length; i++) {

                    if (array[i] >= '0' && array[i] <= '9') {
                        buffer.append(array[i]);
                    }
                }

                return Integer.parseInt(buffer.toString()) * 1024L;


            } catch (Exception e) {

                LocalLog.log(e, "com/ymt360/app/mass/manager/MemoryManager");

                e.printStackTrace();

            } finally {

                // Each stream is closed in its own try, so a failure closing one does not skip the
                // other.
                if (inputStream != null) {

                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/ymt360/app/mass/manager/MemoryManager");
                        e.printStackTrace();
                    }

                }

                if (reader != null) {

                    try {

                        reader.close();

                    } catch (IOException e) {
                        LocalLog.log(e, "com/ymt360/app/mass/manager/MemoryManager");
                        e.printStackTrace();
                    }

                }

            }

            return 0L;

        }
    }
    
    /**
     * 检查外部存储空间是否不足
     */
    public boolean isExternalStorageLow() {
    	// Unlike the static helpers this needs an instance; with no mounted card the available
    	// size is 0, so this reports low.
    	return getAvailableExternalSize() <= LOW_MEMORY_THRESHOLD;
    }
    
    /**
     * 检查data分区存储空间是否不足
     */
    public boolean isDataStorageLow() {
    	return getAvailableDataSize() <= LOW_MEMORY_THRESHOLD;
    }
}
