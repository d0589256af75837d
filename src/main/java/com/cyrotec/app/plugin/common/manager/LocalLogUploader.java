/*
 * Uploads local log files to the server in blocks, either as whole files chosen by name or day
 * offset, or incrementally as the newly appended part of today's logs. A full upload runs
 * uploadFiles, uploadFile and uploadInBlocks, which opens with makeBlock, sends later blocks with
 * putBlock under the returned token and closes with makeFile, where the server's MD5 is checked
 * against the local file. The shared uploadingFiles map marks files in flight and counts retries;
 * failUpload and makeFile remove entries and post "upload_file_result_changed". Incremental upload
 * copies an unsent byte range into a segment file and sends it down the same block path.
 */
package com.cyrotec.app.plugin.common.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.locallog.LocalLogManager;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.LogIncrementalUploadTaskEntity;
import com.cyrotec.app.plugin.common.entity.PushUploadLocalLogEntity;
import com.cyrotec.app.plugin.common.listener.FileUploadListener;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.internal.util.RxThreadFactory;
import rx.schedulers.Schedulers;

/**
 * file upload manager
 */
public class LocalLogUploader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One block unit is 102,400 bytes. Each request covers uploadBlockSize (or the pushed
     * blocksize) units, so the default of 40 gives 4,096,000-byte blocks.
     */
    private static final int BLOCK_SIZE = 100 * 1024;//分块大小
    /**
     * Both paths are built from the build tag when the class loads, so the application instance
     * must exist before LocalLogUploader is first used. Segments live in their own directory, so
     * listing LOG_DIR does not return them.
     */
    public static final String LOG_DIR = BaseYMTApp.getInstance().getBuildTag() + "/log/";
    public static final String LOG_SEGMENT_DIR = BaseYMTApp.getInstance().getBuildTag() + "/log_segement/";

    /**
     * This limit is 104,857,600 bytes; isExceedDailyLimit refuses new block uploads once the day's
     * counter goes above it.
     */
    public static final int UPLOAD_LIMIT_SIZE = 100 * 1024 * 1024;///本地产生日志的每天日志上传上限
    /**
     * Number of BLOCK_SIZE units per request, overwritten by loadConfig; a configured value of
     * zero or below falls back to 40.
     */
    private static int uploadBlockSize = 40;
    private static boolean incrementalUploadDisabled = false;//关闭增量上传。
    private static long incrementalUploadTimeLimit = 60 * 1000; //增量上传，最近一次增量上传距本次请求的时间间隔下限，如果没到一分钟，不触发上传。

    private static long incrementalUploadSizeLimit = BLOCK_SIZE;//需要进行增量上传的文件的最小上传size，如果小于这个size，暂时不上传。默认为1块
    private static long incrementalUploadSizeLimit2 = BLOCK_SIZE / 2;//文件名含“:”的文件需要进行增量上传的最小size，如果小于这个size，暂时不上传。默认为半块

    /**
     * Maps a file name to the number of consecutive failed attempts at the current request; a
     * present key also marks the file as being uploaded. uploadFile and uploadSegment add keys,
     * the retry loops count into them, and failUpload and makeFile remove them. isUploading and
     * the duplicate check both read this state.
     */
    private ConcurrentHashMap<String, Integer> uploadingFiles;

    /**
     * loadConfig runs first so the static limits are set, and the map is created before binding,
     * because bus events delivered after binding reach methods that use it.
     */
    private LocalLogUploader() {
        loadConfig();
        uploadingFiles = new ConcurrentHashMap<>();
        RxEvents.getInstance().binding(this);
    }

    private void loadConfig() {
        // Reads the "client_config" object. When it, or its "incrementalUploadConfig" member, is
        // absent, the matching statics keep their current values. The statics are shared by every
        // caller, and uploadFiles(ArrayList) calls this again so a changed configuration applies
        // to the next upload.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject clientConfig = UniversalConfigManager.getInstance().getYmtConfigJsonObj("client_config");

        if (clientConfig != null) {
            // optInt without a fallback gives 0 for a missing key, which the check at the end of
            // this method turns into 40.
            LocalLogUploader.uploadBlockSize = clientConfig.optInt("uploadBlockSize");

            JSONObject incrementalUploadConfig = clientConfig.optJSONObject("incrementalUploadConfig");
            if (incrementalUploadConfig != null) {
                incrementalUploadDisabled = incrementalUploadConfig.optBoolean("disableIncrementalUpload", false);
                incrementalUploadSizeLimit = incrementalUploadConfig.optInt("incrementalUploadSizeLimit", BLOCK_SIZE);
                incrementalUploadSizeLimit2 = incrementalUploadConfig.optInt("incrementalUploadSizeLimit2", BLOCK_SIZE / 2);
                incrementalUploadTimeLimit = incrementalUploadConfig.optInt("incrementalUploadTimeLimit", 60 * 1000);
            }
        }
        if (uploadBlockSize <= 0)
            uploadBlockSize = 40;
    }

    public static LocalLogUploader getInstance() {
        // A patch registered on changeQuickRedirect can supply the instance; otherwise the holder
        // class creates it on first use.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5481, new Class[0], LocalLogUploader.class);
        if (result.isSupported) {
            return (LocalLogUploader) result.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * 上传文件list中的文件
     *
     * @param uploadListener
     */
    public void uploadFiles(ArrayList<String> fileList, FileUploadListener uploadListener) {
        // Wraps the list in the same JSON shape a push message carries, {"blocksize": n,
        // "file_list": [...]}, and hands it to uploadFiles(String), so list requests and push
        // requests share one parsing path.
        if (PatchProxy.proxy(new Object[]{fileList, uploadListener}, this, changeQuickRedirect, false, 5482, new Class[]{ArrayList.class, FileUploadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fileList == null || fileList.size() == 0)
            return;

        //重新从全局配置获取一次参数
        loadConfig();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("blocksize", uploadBlockSize);
            jsonObject.put("file_list", new JSONArray(JsonHelper.toJson(fileList)));
        } catch (JSONException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/LocalLogUploader");
        }
        // jsonObject is always a JSONObject here, so the instrumentation's toString produces the
        // string.
        uploadFiles(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject), uploadListener);
    }

    /**
     * 是否有文件正在上传
     *
     * @return
     */
    public boolean isUploading() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5483, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Counts full uploads and incremental segments alike, since both register in
        // uploadingFiles.
        return uploadingFiles.size() > 0;
    }

    /**
     * 上传json中列出的日志文件并进行切块处理
     */
    public void uploadFiles(String tracelog, FileUploadListener uploadListener) {
        // Returns at once, while the files are uploaded one after another on an io-scheduler
        // thread. A null entity, a null list or an empty list ends here without touching the
        // listener.
        if (PatchProxy.proxy(new Object[]{tracelog, uploadListener}, this, changeQuickRedirect, false, 5484, new Class[]{String.class, FileUploadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        PushUploadLocalLogEntity pushUploadLocalLogEntity = JsonHelper.fromJson(tracelog, PushUploadLocalLogEntity.class);
        if(pushUploadLocalLogEntity == null || pushUploadLocalLogEntity.file_list==null || pushUploadLocalLogEntity.file_list.size()<=0) {
            return;
        }

        // The work happens in doOnNext and the subscriber ignores the items. If uploadFile throws,
        // Rx turns the exception into onError, onUploadError reports it, and the remaining names
        // in the list are not attempted.
        Observable.from(pushUploadLocalLogEntity.file_list)
                .subscribeOn(Schedulers.io())
                .doOnNext(file_name -> uploadFile(uploadListener, pushUploadLocalLogEntity, file_name))
                .subscribe(LocalLogUploader::noOp, throwable -> onUploadError(uploadListener, throwable));
    }


    private void uploadFile(FileUploadListener uploadListener, PushUploadLocalLogEntity pushUploadLocalLogEntity, String file_name) {
        if (PatchProxy.proxy(new Object[]{uploadListener, pushUploadLocalLogEntity, file_name}, this, changeQuickRedirect, false, 5498, new Class[]{FileUploadListener.class, PushUploadLocalLogEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(LOG_DIR + file_name);
        // Names that resolve outside LOG_DIR, such as "../other.xlog", are refused before anything
        // is registered.
        if (!isInsideLogDir(file)) {
            if (uploadListener != null)
                uploadListener.onFail("上传失败");
            Trace.error("upload_local_log", "push file name is not in log dir", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
            return;
        }
        // putIfAbsent returns the existing value when another upload already holds this name, so a
        // second request fails at once instead of sharing the first one's retry counter.
        if (uploadingFiles.putIfAbsent(file_name, 0) != null) {
            if (uploadListener != null)
                uploadListener.onFail("上传中，请勿重复上传");
            return;
        }
        uploadingFiles.put(file_name, 0);
        //发送消息，通知文件上传状态的更新。
        RxEvents.getInstance().post("upload_file_result_changed", new Object());
        // Flushes the logger's buffered output to disk, so the file includes lines written just
        // before the request.
        Log.appenderFlushSync(true);
        // A missing file is only traced; the upload still goes on to uploadInBlocks.
        if (!file.exists()) {
            Trace.error("upload_local_log", "push file name does not exits", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
        }
        // The block count comes from the parsed entity, so a pushed message chooses its own block
        // size while list uploads use uploadBlockSize.
        uploadInBlocks(pushUploadLocalLogEntity.blocksize, file, uploadListener);
    }

    private static boolean isInsideLogDir(File file) {
        try {
            // The trailing separator stops a sibling such as ".../log2/" from passing the prefix
            // test for ".../log/". Canonical paths resolve ".." and symbolic links before the
            // comparison.
            String base = new File(LOG_DIR).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/LocalLogUploader");
            // A path that cannot be resolved is treated as lying outside the directory.
            return false;
        }
    }

    /**
     * Reports an error that ended the Rx file stream to the listener, if there is one, and traces
     * the error's message.
     */
    private static void onUploadError(FileUploadListener uploadListener, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{uploadListener, throwable}, null, changeQuickRedirect, true, 5497, new Class[]{FileUploadListener.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uploadListener != null) {
            uploadListener.onFail(throwable.getMessage());
        }
        Trace.error("upload_local_log", "fail for unknow reason:" + throwable.getMessage(), "com/ymt360/app/plugin/common/manager/LocalLogUploader");
    }

    /**
     * 上传当天的日志
     *
     * @param arg
     */
    public void uploadNowLog(Object arg) {
        if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 5485, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Selects every file in LOG_DIR whose name contains today's date in yyyyMMdd form. It then
        // uploads them unless some upload is already running, in which case the whole request is
        // dropped rather than queued.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        ArrayList<String> fileList = new ArrayList<String>();
        String nowday = df.format(System.currentTimeMillis());
        File logdir = new File(LOG_DIR);
        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is uploaded.
        if (logdir.listFiles() != null) {
            for (File file : logdir.listFiles()) {
                if (file.getName().contains(nowday))
                    fileList.add(file.getName());
            }
            if (LocalLogUploader.getInstance().isUploading()) {
                return;
            }
            // An empty selection returns inside uploadFiles(ArrayList) without contacting the
            // server.
            uploadFiles(fileList, new LocalLogUploader$1(this));
        }

    }

    /**
     * 上传多个天数的日志
     */
    public void uploadFiles(String upload_info) {
        if (PatchProxy.proxy(new Object[]{upload_info}, this, changeQuickRedirect, false, 5486, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the comma-separated day offsets or file names carried by an "upload_local_logs"
        // event; the outcome is not reported to any listener.
        if (TextUtils.isEmpty(upload_info))
            return;
        ArrayList<String> logFiles = listLogFiles(upload_info);
        uploadFiles(logFiles, null); //上传多天数的日志的时候，不回调
    }

    /**
     * 根据上传的天数返回相应的日志文件名称
     *
     * @param upload_info 逗号分隔的天数或文件名
     * @return
     */
    private ArrayList<String> listLogFiles(String upload_info) {
        // Turns each comma-separated entry into a name pattern and returns the names of LOG_DIR
        // files that contain a pattern. Entries of one or two characters are day offsets, and
        // longer ones are used as file-name patterns. Example: "0,1" yields the yyyyMMdd strings
        // for today and yesterday.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{upload_info}, this, changeQuickRedirect, false, 5487, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }
        String[] lognumbers = upload_info.split(",");
        HashSet<String> files = new HashSet<>();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        for (String fileDayNum : lognumbers) {
            // A three-digit offset such as "100" is longer than two characters, so it is matched
            // as a name, not read as a day count.
            if (fileDayNum.length() > 2) {//传递的是文件名
                files.add(fileDayNum);
            } else {
                int days = 0;

                try {
                    // An entry that is not a number, such as "x", leaves days at 0 and so selects
                    // today.
                    days = Integer.parseInt(fileDayNum);
                } catch (NumberFormatException e) {
                    LocalLog.log(e,"com/ymt360/app/plugin/common/manager/LocalLogUploader");
                    e.printStackTrace();
                }

                // The long multiplier keeps large offsets from overflowing: 30 days is
                // 2,592,000,000 ms, which is beyond the int range. The date is formatted in the
                // default time zone.
                files.add(df.format(System.currentTimeMillis() - days * 86400000L));
            }
        }
        ArrayList<String> fileList = new ArrayList<>();
        File logdir = new File(LOG_DIR);
        // The set removes duplicate patterns, but a file whose name contains two of the patterns
        // is listed once for each pattern.
        for (String day : files) {
            File[] tempList = logdir.listFiles();
            // A missing directory returns the names gathered so far, which is the empty list on
            // the first pass.
            if (tempList == null)
                return fileList;
            for (File file : tempList) {
                if (file.getName().contains(day))
                    fileList.add(file.getName());
            }
        }
        return fileList;
    }

    /**
     * 将需要上传的文件进行切块处理
     */
    private void uploadInBlocks(int blocks, final File file, FileUploadListener uploadListener) {
        // Uploads one file in three server steps: makeBlock sends the first block and returns a
        // token, putBlock sends each later block under that token, and makeFile closes the upload.
        // Each step is tried up to three times, counted in the file's uploadingFiles entry. The
        // count goes back to 0 after a success, so the next block gets its own three tries.
        if (PatchProxy.proxy(new Object[]{blocks, file, uploadListener}, this, changeQuickRedirect, false, 5488, new Class[]{Integer.TYPE, File.class, FileUploadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // In this path the key is removed, "upload_file_result_changed" is posted and the
        // listener is told of the failure.
        if (isExceedDailyLimit()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String nowday = format.format(System.currentTimeMillis());

            // The trace carries the stored byte counter that went over the limit.
            Trace.warn("upload_local_log_exceed_limit", "size is:" + LocalLogManager.getInstance().getStorage().getLong(nowday + "_totalbytes", 0), "com/ymt360/app/plugin/common/manager/LocalLogUploader");
            failUpload(file, uploadListener);

            return;
        }

        // onStart is reported only after the daily-limit check has passed.
        if (uploadListener != null) {
            uploadListener.onStart();
        }

        //循环尝试上传 1 次  makeBlock ，如果不成功，最多再尝试 2 次。
        String token = "";

        // The loop runs only while the file's name is registered. For an unregistered name the
        // loop is skipped, the token stays empty and the upload fails at the empty-token check
        // below.
        while (uploadingFiles.get(file.getName()) != null && uploadingFiles.get(file.getName()) < 3) {
            try {
                // The first request gives the full block size and the file path; its response
                // token ties the later putBlock and makeFile calls together.
                token = makeBlock(blocks * BLOCK_SIZE, file.getAbsolutePath());
                uploadingFiles.put(file.getName(), 0);
                break;
            } catch (RuntimeException e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/manager/LocalLogUploader");
                uploadingFiles.put(file.getName(), uploadingFiles.get(file.getName()) + 1);
            }
        }
        // Three failures in a row end the upload; failUpload removes the entry, so the same name
        // can be tried again later.
        if (uploadingFiles.get(file.getName()) != null && uploadingFiles.get(file.getName()) >= 3) {
            failUpload(file, uploadListener);// 出口
            Trace.error("upload_local_log", "makeblock fail,filename:" + file.getName(), "com/ymt360/app/plugin/common/manager/LocalLogUploader");
            return;
        }

        if (TextUtils.isEmpty(token)) {
            Trace.error("upload_local_log", "makeblock fail,token empty filename:" + file.getName(), "com/ymt360/app/plugin/common/manager/LocalLogUploader");
            failUpload(file, uploadListener);
            return;
        }

        // Blocks after the first start at multiples of the block size. Example: with 40 units a
        // block is 4,096,000 bytes, so a 10,000,000-byte file sends putBlock at offsets 4,096,000
        // and 8,192,000. A file no larger than one block sends no putBlock at all.
        for (int offset = blocks * BLOCK_SIZE; offset < file.length(); offset += blocks * BLOCK_SIZE) {
            // The same three-try rule as for makeBlock, applied to each block.
            while (uploadingFiles.get(file.getName()) != null && uploadingFiles.get(file.getName()) < 3) {
                try {
                    putBlock(blocks * BLOCK_SIZE, token, file.getAbsolutePath(), offset);
                    uploadingFiles.put(file.getName(), 0);
                    break;
                } catch (RuntimeException e) {
                    LocalLog.log(e,"com/ymt360/app/plugin/common/manager/LocalLogUploader");
                    uploadingFiles.put(file.getName(), uploadingFiles.get(file.getName()) + 1);
                }
            }
            if (uploadingFiles.get(file.getName()) != null && uploadingFiles.get(file.getName()) >= 3) {
                failUpload(file, uploadListener); //出口
                Trace.error("upload_local_log", "bput fail,at offset:" + offset + ",filename:" + file.getName(), "com/ymt360/app/plugin/common/manager/LocalLogUploader");
                return;
            }
        }

        if (TextUtils.isEmpty(token))
            return;
        // The size passed is the file length read now, after all blocks have been sent.
        makeFile(token, file, file.length(), uploadListener);
    }


    /**
     * 创建文件块
     *
     * @param size
     * @param file
     * @return
     * @throws RuntimeException
     */
    private String makeBlock(long size, String file) throws RuntimeException {
        // Makes a blocking network call, so it must not run on the main thread. A failed or
        // incomplete response becomes a RuntimeException carrying the response JSON, which the
        // retry loop in uploadInBlocks catches and counts.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size), file}, this, changeQuickRedirect, false, 5489, new Class[]{Long.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        UserInfoApi.MakeBlockResponse response = API.fetchSync(new UserInfoApi.MakeBlockRequest(size, file, true), "");
        if (response != null && !response.isStatusError() && null != response.data) {
            return response.data.token;
        } else {
            throw new RuntimeException("response fail:" + JsonHelper.toJson(response));
        }
    }

    private String putBlock(long size, String token, String file, int offset) throws RuntimeException {
        // Sends one block at the given offset; uploadInBlocks sends every block under the token
        // that makeBlock returned. Failures throw the same way as in makeBlock.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size), token, file, new Integer(offset)}, this, changeQuickRedirect, false, 5490, new Class[]{Long.TYPE, String.class, String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        UserInfoApi.MakeBlockResponse response = API.fetchSync(new UserInfoApi.BlockPutRequest(size, offset, file, token, true), "");
        if (response != null && !response.isStatusError() && null != response.data) {
            return response.data.token;
        } else {
            throw new RuntimeException("response fail:" + JsonHelper.toJson(response));
        }
    }

    /**
     * 创建文件，并校验服务器返回的md5
     *
     * @param ori_key
     * @param file
     * @param size
     */
    private void makeFile(final String ori_key, final File file, final long size, FileUploadListener uploadListener) {
        // Asks the server to assemble the uploaded blocks into a file named after the user id and
        // the local file name, then compares the server's MD5 with one computed from the local
        // file. A match reports success. A mismatch, an I/O error or a bad response reports
        // failure.
        if (PatchProxy.proxy(new Object[]{ori_key, file, new Long(size), uploadListener}, this, changeQuickRedirect, false, 5491, new Class[]{String.class, File.class, Long.TYPE, FileUploadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: user 42 uploading "a.xlog" gets a server file named "42_a.xlog".
        UserInfoApi.MakeBlockResponse response = API.fetchSync(new UserInfoApi.MakeFileRequest(ori_key, BaseYMTApp.getInstance().getUserInfoProvider().getUserId() + "_" + file.getName(), size), "");
        if (response != null && !response.isStatusError() && response.data != null && !TextUtils.isEmpty(response.data.token) && !TextUtils.isEmpty(response.data.md5)) {
            try {
                // The MD5 is taken from the file as it is now, so a file that grew after its
                // blocks were sent fails this comparison.
                String md5 = ZpathMD5Util.fileMd5(file);

                if (response.data.md5.equals(md5)) {
                    if (uploadListener != null) //出口
                        uploadListener.onSuccess();
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    if (uploadListener != null) //出口
                        uploadListener.onFail("创建文件失败");
                    Trace.error("upload_local_log", "make file fail: md5 check fail,local md5 is " + md5 + ",last modified at time :" + format.format(file.lastModified()), "com/ymt360/app/plugin/common/manager/LocalLogUploader");
                }
            } catch (IOException e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/manager/LocalLogUploader");
                Trace.error("upload_local_log", "make file fail: " + e.getMessage(), "com/ymt360/app/plugin/common/manager/LocalLogUploader");
                if (uploadListener != null) //出口
                    uploadListener.onFail("创建文件失败");
            }

        } else {

            if (uploadListener != null)//出口
                uploadListener.onFail("创建文件失败");
            Trace.error("upload_local_log", "make file fail: " + JsonHelper.toJson(response), "com/ymt360/app/plugin/common/manager/LocalLogUploader");
        }
        //做出三种动作后，均发送结果变化的通知。
        uploadingFiles.remove(file.getName());
        RxEvents.getInstance().post("upload_file_result_changed", new Object());
    }

    /** Frees the file, posts "upload_file_result_changed" and tells the listener that the upload failed. */
    private void failUpload(File file, FileUploadListener uploadListener) {
        uploadingFiles.remove(file.getName());
        RxEvents.getInstance().post("upload_file_result_changed", new Object());
        if (uploadListener != null)
            uploadListener.onFail("上传失败");
    }

    /**
     * 限制用户当天上传量
     *
     * @return
     */
    private boolean isExceedDailyLimit() {
        // Reads today's counter under the key "yyyyMMdd_totalbytes", with 0 as the default, so
        // each new calendar day starts from zero. The test is strictly greater than, so a counter
        // of exactly 104,857,600 bytes still allows another upload.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5492, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String nowday = format.format(System.currentTimeMillis());
        long alreadyUploaded = LocalLogManager.getInstance().getStorage().getLong(nowday + "_totalbytes", 0);
        return alreadyUploaded > UPLOAD_LIMIT_SIZE;
    }

    /**
     * 统计并记录上传日志的量
     *
     * @return
     */
    public static byte[] countBytes(byte[] input) {
        // Adds the length of input to today's "yyyyMMdd_totalbytes" counter and returns the same
        // array, so it can wrap a payload inline; a null input adds 0. Example: 1,000 bytes on top
        // of a stored 5,000 leaves 6,000.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 5493, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String nowday = format.format(System.currentTimeMillis());
        long alreadyUploaded = LocalLogManager.getInstance().getStorage().getLong(nowday + "_totalbytes", 0);
        com.cyrotec.app.log.codelog.Log.infoTagged("upload_local_log", "count bytes increase:" + (input != null ? input.length : 0), "com/ymt360/app/plugin/common/manager/LocalLogUploader");

        alreadyUploaded += input != null ? input.length : 0;

        com.cyrotec.app.log.codelog.Log.infoTagged("upload_local_log", "count bytes total:" + alreadyUploaded, "com/ymt360/app/plugin/common/manager/LocalLogUploader");
        LocalLogManager.getInstance().getStorage().putLong(nowday + "_totalbytes", alreadyUploaded).apply();
        return input;
    }


    //以下为增量上传相关逻辑、功能。
    private final ExecutorService uploadExecutor = new ShadowThreadPoolExecutor(0, Integer.MAX_VALUE,
            10L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new RxThreadFactory("ioNewThread-"),
            new ThreadPoolExecutor.DiscardOldestPolicy(),"\u200bcom.ymt360.app.plugin.common.manager.LocalLogUploader", true);

    /**
     * elapsedRealtime of the last accepted incremental run. The starting value of 0 lets the first
     * call through once the device has been up longer than the time limit.
     */
    private long lastIncrementalUploadTime = 0;
    /**
     * Evaluated once, when the singleton is built; incremental uploads are refused in every other
     * process.
     */
    private boolean isMainProcess = BaseYMTApp.getInstance().getProcessInfoProvider().isMainProcess();

    /**
     * 可以开始增量上传
     *
     * @param arg
     */
    public void execIncrementalUpload(Object arg) {
        // When it is reached through the event binder, this runs on the main thread. It only lists
        // today's files and submits one LocalLogIncrementalUploadTask per file to uploadExecutor.
        // That pool has a core size of 0, an unbounded maximum and a SynchronousQueue, so each
        // task gets a thread right away and the files are processed concurrently.
        if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 5494, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMainProcess) {
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "not main process,dont upload", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
            return;
        }
        com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "execIncrementalUpload", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
        if (incrementalUploadDisabled) {
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "execIncrementalUpload return.enableIncrementalUpload is false", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
            return;
        }
        // Example: with the default limit of 60,000 ms, a request 30 s after the last accepted one
        // is refused and only logged.
        if (SystemClock.elapsedRealtime() - lastIncrementalUploadTime > incrementalUploadTimeLimit) {
            // The timestamp is taken before the directory is listed, so a run that finds no files
            // still blocks requests for the next interval.
            lastIncrementalUploadTime = SystemClock.elapsedRealtime();

            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            ArrayList<String> fileList = new ArrayList<String>();
            String nowday = df.format(System.currentTimeMillis());
            File[] logFiles = new File(LOG_DIR).listFiles();
            if (logFiles != null) {
                for (File file : logFiles) {
                    // Matches today's yyyyMMdd string anywhere in the name, as uploadNowLog does.
                    if (file.getName().contains(nowday)) {
                        fileList.add(file.getName());
                    }
                }
                if (fileList.size() == 0) {
                    com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "logdir.listFiles() ,files.size() == 0", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
                    return;
                } else {
                    for (String fileName : fileList) {
                        uploadExecutor.submit(new LocalLogIncrementalUploadTask(fileName));
                    }
                }

            } else {
                com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "logdir.listFiles() == null", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
                return;
            }
        } else {
            com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "execIncrementalUpload return.request later", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
        }
    }

    /**
     * Carries the name of one log file. run decides whether enough new bytes have been appended
     * since the stored offset and, if so, uploads that range as a segment.
     */
    private class LocalLogIncrementalUploadTask implements Runnable {
        private LogIncrementalUploadTaskEntity currTaskEntity;

        public LocalLogIncrementalUploadTask(LogIncrementalUploadTaskEntity entity) {
            this.currTaskEntity = entity;
        }

        public LocalLogIncrementalUploadTask(String fileName) {
            final LogIncrementalUploadTaskEntity entity = new LogIncrementalUploadTaskEntity();
            entity.file_name = fileName;

            this.currTaskEntity = entity;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5506, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Renames the pool thread so that logs identify incremental-upload work.
            Thread.currentThread().setName(ShadowThread.makeThreadName("locallog-incremental-upload","\u200bcom.ymt360.app.plugin.common.manager.LocalLogUploader$LocalLogIncrementalUploadTask"));
            long startTimeStamp = System.currentTimeMillis();
            // A task built without a file name does nothing.
            if (currTaskEntity == null || TextUtils.isEmpty(currTaskEntity.file_name)) {
                com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "currTaskEntity is null", "com/cyrotec/app/plugin/common/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
                return;
            }
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "start task:" + JsonHelper.toJson(currTaskEntity), "com/cyrotec/app/plugin/common/manager/LocalLogUploader$LocalLogIncrementalUploadTask");

            // Flushes buffered log output, so file_length below counts everything written so far.
            Log.appenderFlushSync(true);

            File file = new File(LOG_DIR + "/" + currTaskEntity.file_name);

            // Per-file state is kept in the log storage under the file name plus "_creation_time",
            // "_createIndex" and "_offset"; the creation time is only logged here.
            long recorded_creation_time = LocalLogManager.getInstance().getStorage().getLong(currTaskEntity.file_name + "_creation_time", 0);
            int recored_created_index = LocalLogManager.getInstance().getStorage().getInt(currTaskEntity.file_name + "_createIndex", 0);
            long recored_offset = LocalLogManager.getInstance().getStorage().getLong(currTaskEntity.file_name + "_offset", 0);
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "recorded_creation_time: " + " " + recorded_creation_time + "," + "recored_created_index: " + recored_created_index + "," + "recored_offset : " + recored_offset, "com/cyrotec/app/plugin/common/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
            if (file.exists()) {

                long file_length = file.length();
                com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "current logfile file_length is: " + " " + file_length, "com/cyrotec/app/plugin/common/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
                //移动到非当前文件进行上传
                if (file_length < recored_offset) {
                    // A file shorter than the stored offset is taken to be a new file under the
                    // same name. The index is raised so that new segment names differ from earlier
                    // ones, and copying restarts at byte 0.
                    recored_created_index = recored_created_index + 1;
                    recored_offset = 0;
                }
                // Names containing ":" use the smaller threshold. Example: with limits of 102,400
                // and 51,200, an offset of 50,000 and a length of 120,000 give 70,000 new bytes.
                // That is too few for a plain name but enough for a name containing ":".
                if (
                        (!currTaskEntity.file_name.contains(":") && (file_length - recored_offset < incrementalUploadSizeLimit))
                                ||
                                (currTaskEntity.file_name.contains(":") && (file_length - recored_offset < incrementalUploadSizeLimit2))
                ) {
                    com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "under size limit.", "com/cyrotec/app/plugin/common/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
                    return;
                } else {
                    // The index and offset are written before the upload, so a raised index and a
                    // reset offset are kept even if the upload fails. The offset moves forward
                    // only in LocalLogUploader$2, on success.
                    LocalLogManager.getInstance().getStorage().putInt(currTaskEntity.file_name + "_createIndex", recored_created_index);
                    LocalLogManager.getInstance().getStorage().putLong(currTaskEntity.file_name + "_offset", recored_offset);
                    com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "upload task time 1:" + (System.currentTimeMillis() - startTimeStamp), "com/cyrotec/app/plugin/common/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
                    uploadSegment(currTaskEntity.file_name, recored_created_index, recored_offset, file_length);
                }
            } else {
                com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "file " + currTaskEntity.file_name + " does not exist!", "com/cyrotec/app/plugin/common/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
            }
        }
    }

    /**
     * Copies bytes [offset, target_end) of the log into a segment file and uploads it through
     * uploadInBlocks on the calling task thread.
     */
    private void uploadSegment(String file_name, int created_index, long offset, long target_end) {
        if (PatchProxy.proxy(new Object[]{file_name, new Integer(created_index), new Long(offset), new Long(target_end)}, this, changeQuickRedirect, false, 5495, new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long startTimeStamp = System.currentTimeMillis();
        File readyToUploadFile = createSegmentFile(file_name, created_index, offset, target_end);
        com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "upload task time 2:" + (System.currentTimeMillis() - startTimeStamp), "com/ymt360/app/plugin/common/manager/LocalLogUploader");

        if (readyToUploadFile != null) {

            // Registering the segment's name is required, because uploadInBlocks retries only
            // while the name has an entry.
            uploadingFiles.put(readyToUploadFile.getName(), 0);
            // The listener receives target_end, so a successful upload can store it as the next
            // start offset.
            uploadInBlocks(uploadBlockSize, readyToUploadFile, new LocalLogUploader$2(this, file_name, readyToUploadFile, target_end));
        } else {
            com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "temp file" + file_name + " empty", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
        }
    }

    /**
     * Returns the new segment file, or null when the range is empty or any step throws.
     */
    private File createSegmentFile(String file_name, int created_index, long offset, long target_end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file_name, new Integer(created_index), new Long(offset), new Long(target_end)}, this, changeQuickRedirect, false, 5496, new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        RandomAccessFile srcFile = null;
        FileOutputStream fos = null;
        // An empty range, such as an offset of 204,800 with a target_end of 204,800, yields no
        // segment.
        if (offset == target_end) {
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "offset == target_end", "com/ymt360/app/plugin/common/manager/LocalLogUploader");
            return null;

        }
        // Drops the last five characters of the name (the ".xlog" extension for such files) and
        // appends the index, the start and the inclusive end. Example: "app.xlog" with index 2,
        // offset 0 and target_end 204,800 gives "app_2_0_204799.xlog".
        String new_temp_file_name = file_name.substring(0, file_name.length() - 5) + "_" + created_index + "_" + offset + "_" + (target_end - 1) + ".xlog";

        File tempFile = new File(LOG_SEGMENT_DIR + "/" + new_temp_file_name);

        File tempDir = new File(LOG_SEGMENT_DIR);
        // The segment directory is created when first needed; if creation fails, opening the
        // output stream throws and null is returned.
        if (!tempDir.exists()) {
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "tempDir 不存在", "com/ymt360/app/plugin/common/manager/LocalLogUploader");

            tempDir.mkdirs();
        }

        try {

            fos = new FileOutputStream(tempFile);

            srcFile = new RandomAccessFile(new File(LOG_DIR + "/" + file_name), "r");

            long file_length = srcFile.length();

            srcFile.seek(offset);
            byte[] buffer = new byte[4096];

            // Bytes still to copy; the range must fit in an int for this cast.
            int readLength = (int) (target_end - offset);

            int len;

            // 只复制 [offset, target_end) 区间的数据
            while ((len = srcFile.read(buffer)) != -1) {

                // Copies whole buffers until the remaining count fits in one read, then writes
                // only that many bytes. Example: a 10,000-byte range writes 4,096 and then 4,096,
                // then 1,808 bytes of the third read. If the source ends first, the segment is
                // shorter than the range.
                if (len < readLength) {

                    fos.write(buffer, 0, len);
                    readLength -= len;
                } else {
                    fos.write(buffer, 0, readLength);
                    break;
                }
            }
            fos.close();
            srcFile.close();
        } catch (Exception e) {
            // On any failure both handles are closed, and the null result tells uploadSegment to
            // skip the upload.
            LocalLog.log(e,"com/ymt360/app/plugin/common/manager/LocalLogUploader");
            try {
                if (srcFile != null)
                    srcFile.close();
            } catch (IOException e1) {
                LocalLog.log(e1,"com/ymt360/app/plugin/common/manager/LocalLogUploader");
                e1.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e1) {
                LocalLog.log(e1,"com/ymt360/app/plugin/common/manager/LocalLogUploader");
                e1.printStackTrace();
            }
            return null;
        }
        return tempFile;
    }


    /**
     * 初始化只在第一次调用
     */
    private static class InstanceHolder {
        /**
         * The JVM initialises this holder on first access, so the constructor runs once, lazily,
         * without explicit locking.
         */
        private static final LocalLogUploader instance = new LocalLogUploader();
    }

    /**
     * onNext consumer that ignores each name, since the uploading happens in doOnNext.
     */
    private static void noOp(String fileName) {
    }
}
