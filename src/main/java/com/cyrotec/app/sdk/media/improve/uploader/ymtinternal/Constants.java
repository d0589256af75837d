/*
 * Shared constants for the upload pipeline. They cover an action scheme and a package prefix, a
 * database error sentinel, a delay and default volumes, string keys for clip and editor
 * parameters, publish field names, and a nested table of error codes and messages. UploaderTask
 * compares database results against DB_ERROR and turns the nested Error pairs into entry.Error
 * objects.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal;

public class Constants {

    /**
     * Scheme prefix; the TARGET_ACTION_PROTOCOL_ERROR message names the same scheme.
     */
    public static final String YMT_ACTION = "ymtaction://";
    public static final String PACKAGE_NAME_PREFIX = "com.cyrotec.app.mass.";
    /*分隔符*/
    public static final String SEPARATOR = "/";
    public static final boolean COMPRESS_SUCCESS = true;
    /**
     * Sentinel that UploaderTask compares with insertOrUpdate results. Any other value, including
     * 0, counts as success and lets the tasks start.
     */
    public static final int DB_ERROR = -1;
    public static final long DELAY_TIME = 1000;
    /**
     * Default volume levels: the video track's default, 1f, is twice the audio track's default,
     * 0.5f.
     */
    public static final float DEFAULT_VIDEO_VOLUME = 1f;
    public static final float DEFAULT_AUDIO_VOLUME = 0.5f;

    /*视频剪辑内容*/
    public static final String CLIP_START_TIME = "clipStartTime";
    /**
     * These are key names, not values; each names an entry such as the clip end time or a volume.
     */
    public static final String CLIP_END_TIME = "clipEndTime";
    public static final String VIDEO_VOLUME = "videoVolume";
    public static final String AUDIO_VOLUME = "audioVolume";
    public static final String VIDEO_IN = "videoin";
    public static final String AUDIO_IN = "audioin";
    public static final String ROTATION = "rotation";

    /*开始任务*/
    public static final String VIDEO_EDITOR = "video_editor";
    /*输出文件目录*/
    public static final String VIDEO_EDITOR_OUTPUT = "output";

    /*通知状态*/
    public static final String NOTIFY_STATE = "notify_upload_state";

    /*视频编辑进度*/
    public static final String VIDEO_EDITOR_PROGRESS = "video_editor_progress";

    /*拍照发布需要的字段*/
    public static final String PUBLISH_VIDEO_FROM = "video_from";
    /**
     * Field names for publishing. Most match Uploader properties, such as video_height for
     * getVideoHeight and market_id for getMarketId.
     */
    public static final String PUBLISH_VIDEO_HEIGHT = "video_height";
    public static final String PUBLISH_VIDEO_WIDTH = "video_width";
    public static final String PUBLISH_VIDEO_URL = "video_url";
    public static final String PUBLISH_VIDEO_THUMB = "video_thumb";
    public static final String PUBLISH_VIDEO_DURATION = "duration";
    public static final String PUBLISH_BUSINESS = "business";
    public static final String PUBLISH_CONTENT = "content";
    public static final String PUBLISH_LOCATION = "location";
    public static final String PUBLISH_TAG_TYPE = "tagType";
    public static final String PUBLISH_LAT = "lat";
    public static final String PUBLISH_LNG = "lng";
    public static final String PUBLISH_IS_SHARED = "isShared";
    public static final String PUBLISH_TAGS = "tags";
    public static final String PUBLISH_IDENTITY_ID = "identity_id";
    public static final String PUBLISH_MARKET_ID = "market_id";
    public static final String PUBLISH_MARKET_NAME = "market_name";
    public static final String PUBLISH_PRODUCT_LIST = "product_list";
    public static final String PUBLISH_SOURCE = "source";

    /**
     * Code and message pairs, one per failure kind, with codes numbered 1 to 9. UploaderTask
     * passes a pair to entry.Error.error; for example, code 9 with QUERY_DB_ERROR_MESSAGE is used
     * when a stored draft cannot be read back. The class name matches entry.Error, so code that
     * imports that class must write this one as Constants.Error.
     */
    public static class Error {
        /**
         * 数据库异常
         */
        public static final String INSERT_OR_UPDATE_DB_ERROR_MESSAGE = "数据库插入或者更新失败";
        public static final int INSERT_OR_UPDATE_DB_ERROR_CODE = 1;

        /**
         * 视频缩略图生成失败
         */
        public static final String VIDEO_THUMB_GENERATE_ERROR_MESSAGE = "视频缩略图生成失败";
        public static final int VIDEO_THUMB_GENERATE_ERROR_CODE = 2;

        /**
         * 视频缩略图保存文件未找到
         */
        public static final String VIDEO_THUMB_FILE_NOT_FOUND_MESSAGE = "视频缩略图保存文件未找到";
        public static final int VIDEO_THUMB_FILE_NOT_FOUND_CODE = 3;

        /**
         * 视频缩略图压缩失败
         */
        public static final String VIDEO_THUMB_COMPRESS_ERROR_MESSAGE = "视频缩略图压缩失败";
        public static final int VIDEO_THUMB_COMPRESS_ERROR_CODE = 4;

        /**
         * 视频编辑失败
         */
        public static final String VIDEO_EDITOR_ERROR_MESSAGE = "视频编辑失败";
        public static final int VIDEO_EDITOR_ERROR_CODE = 5;

        /**
         * 公司服务器上传失败
         */
        public static final String PUBLISH_SERVER_ERROR_MESSAGE = "上传服务器失败";
        public static final int PUBLISH_SERVER_ERROR_CODE = 6;

        /**
         * 上传签名失败
         */
        public static final String REQUEST_SIGNATURE_ERROR_MESSAGE = "获取上传签名失败";
        public static final int REQUEST_SIGNATURE_ERROR_CODE = 7;

        /**
         * 协议错误
         */
        public static final String TARGET_ACTION_PROTOCOL_ERROR_MESSAGE = "ymtaction://协议错误";
        public static final int TARGET_ACTION_PROTOCOL_ERROR_CODE = 8;

        /**
         * 数据库查询草稿失败
         */
        public static final String QUERY_DB_ERROR_MESSAGE = "查询草稿失败";
        public static final int QUERY_DB_ERROR_CODE = 9;


    }

}
