package com.cyrotec.app.push.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.push.PushRouter;
import com.cyrotec.app.push.util.BadgeUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 管理系统通知弹出(Notification)
 */
public class YmtNotificationMgr {

    /**
     * Robust patch hook. Each method first asks PatchProxy; when a patch handles the call, its
     * result is returned and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values for showNotification's visibleType; they are mapped to the platform constants there.
     */
    public static final int VISIBILITY_PRIVATE =0;
    public static final int VISIBILITY_PUBLIC =1;

    public static final String DEFAULT_CHANNEL_ID = "ymt_default";
    public static final String ALWAYS_ON_CHANNEL_ID = "always_on";
    public static final String CHAT_CHANNEL_ID = "chat";
    public static final String IMPORTANT_CHANNEL_ID = "important_notice";

    public static final String ACTION_NOTIFICATION_DELETED = "com.cyrotec.app.mass.ACTION_NOTIFICATION_DELETED";
    public static final String EXTRA_NOTIFICATION_ID = "com.cyrotec.app.mass.EXTRA_NOTIFICATION_ID";

    /**
     * Tags every notification's target intent as coming from push notifications.
     */
    private static final String STAG_VALUE = "{\"st_channel\":\"push_notification\"}";

    private NotificationManager notificationManager;

    private static YmtNotificationMgr instance;

    /**
     * Created on first use. The constructor reads the app context, so BaseYMTApp must be
     * initialised first.
     */
    public static YmtNotificationMgr getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10847, new Class[0], YmtNotificationMgr.class);
        if (proxyResult.isSupported) {
            return (YmtNotificationMgr) proxyResult.result;
        }
        if (instance == null) {
            instance = new YmtNotificationMgr();
        }
        return instance;
    }

    //上次弹出notification的时间，用于控制间隔
    private long lastNotifyTime = 0;

    //每个通知的未读消息数量，通知ID(int) -> Count(int)
    private HashMap<Integer, Integer> badgeCounts = new HashMap<>();
    private HashMap<Integer, ArrayList<Integer>> notificationIdsByGroup = new HashMap<>();

    private YmtNotificationMgr(){
        notificationManager = (NotificationManager) BaseYMTApp.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notifyNow(String message,Intent intent){
        if (PatchProxy.proxy(new Object[]{message, intent}, this, changeQuickRedirect, false, 10848, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id is the current time in whole seconds, e.g. 5000999 ms gives 5000. Two calls
        // within the same second share an id, so the later one replaces the earlier notification
        // and its badge count rises to 2.
        notifyById((int) (System.currentTimeMillis() / 1000), message, intent);
    }


    /**
     * 同组消息， 用于清空同组通知
     * @param notificationId
     * @param content
     * @param title
     * @param intent
     * @param groupId
     */
    public void notifyInGroup(int notificationId, String content, String title, Intent intent,int groupId) {
        if (PatchProxy.proxy(new Object[]{new Integer(notificationId), content, title, intent, new Integer(groupId)}, this, changeQuickRedirect, false, 10849, new Class[]{Integer.TYPE, String.class, String.class, Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The group list is created on first use. Ids are appended without a duplicate check, so
        // clearGroup may cancel the same id more than once.
        if (notificationIdsByGroup.get(groupId) == null) {
            notificationIdsByGroup.put(groupId, new ArrayList<Integer>());
        }
        ArrayList<Integer> idList = notificationIdsByGroup.get(groupId);
        if (idList != null) {
            idList.add(notificationId);
        }

        notify(notificationId, content, title, intent);
    }
    public void notify(int notificationId,String content,String title,Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(notificationId), content, title, intent}, this, changeQuickRedirect, false, 10850, new Class[]{Integer.TYPE, String.class, String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always alerts and is always publicly visible.
        showNotification(notificationId, content, title, intent, true, VISIBILITY_PUBLIC);
    }
    public void showNotification(int notificationId,String content,String title,Intent intent,boolean alert,int visibleType) {
        if (PatchProxy.proxy(new Object[]{new Integer(notificationId), content, title, intent, new Byte(alert ? (byte) 1 : (byte) 0), new Integer(visibleType)}, this, changeQuickRedirect, false, 10851, new Class[]{Integer.TYPE, String.class, String.class, Intent.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The count rises before the notification is built, so it also rises when building fails
        // in the try block below.
        if(badgeCounts != null){
            if(badgeCounts.get(notificationId) == null){
                badgeCounts.put(notificationId,1);
            }else{
                badgeCounts.put(notificationId,badgeCounts.get(notificationId).intValue() + 1);
            }
        }

        // These extras are written into the caller's Intent before routing, so the caller sees
        // them too. The id is stored as a String, not an int.
        intent.putExtra(EXTRA_NOTIFICATION_ID, "" + notificationId);
        intent.putExtra("stag", STAG_VALUE);
        intent.putExtra("ist_replace","1");

        Intent realIntent = PushRouter.wrapIntent(intent);

        Context context = BaseYMTApp.getContext();
        // Distinct notification ids give distinct request codes, e.g. id 7 gives 107, so
        // FLAG_UPDATE_CURRENT does not overwrite another notification's PendingIntent. An id near
        // Integer.MAX_VALUE wraps to a negative request code.
        int requestCode = notificationId + 100;
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        Bundle extras = realIntent.getExtras();
        // The tracking helper is called with the same arguments right before and right after the
        // real PendingIntent call; keep all three in step when changing flags or extras.
        PushAutoTrackHelper.hookIntentGetActivityBundle(context, requestCode, realIntent, flags, extras);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, requestCode,
                realIntent, flags, extras);
        PushAutoTrackHelper.hookPendingIntentGetActivityBundle(contentPendingIntent, context, requestCode, realIntent, flags, extras);

        // Content and delete intents share the request code but differ in type (activity vs
        // broadcast), so they do not collide.
        Intent deleteIntent = new Intent(ACTION_NOTIFICATION_DELETED);
        Context deleteContext = BaseYMTApp.getContext();
        PushAutoTrackHelper.hookIntentGetBroadcast(deleteContext, requestCode, deleteIntent, flags);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(deleteContext, requestCode, deleteIntent, flags);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(deletePendingIntent, deleteContext, requestCode, deleteIntent, flags);

        try {
            // The small icon is looked up by drawable name from getStagPage().
            Notification.Builder builder = new Notification.Builder(BaseYMTApp.getContext())
                    .setSmallIcon(BaseYMTApp.getContext().getResources().getIdentifier(BaseYMTApp.getInstance().getConfigProvider().getStagPage(), "drawable",
                            BaseYMTApp.getInstance().getPackageName()))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setTicker(title)
                    .setWhen(System.currentTimeMillis()).setContentTitle(title)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true).setContentText(content).setContentIntent(contentPendingIntent).setUsesChronometer(false)
                    .setDeleteIntent(deletePendingIntent);

            // On O and above the notification goes to DEFAULT_CHANNEL_ID, which createChannels()
            // must have created for it to appear with that channel's settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(DEFAULT_CHANNEL_ID);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any visibleType other than VISIBILITY_PRIVATE is shown as public.
                if(visibleType == VISIBILITY_PRIVATE) {
                    builder.setVisibility(Notification.VISIBILITY_PRIVATE);
                }else{
                    builder.setVisibility(Notification.VISIBILITY_PUBLIC);
                }
            }

            Notification notification = builder.build();
            // Passes this id's count and the total across all ids.
            BadgeUtil.showBadgeNotification(notification, notificationId, BaseYMTApp.getContext(),badgeCounts.get(notificationId), getTotalCount(),false);
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/push/manager/YmtNotificationMgr");
            e.printStackTrace();
            Trace.error("YmtNotificationMgr notification error", "", "com/ymt360/app/push/manager/YmtNotificationMgr");
        }
    }


    public void notifyById(int notificationId,String content,Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(notificationId), content, intent}, this, changeQuickRedirect, false, 10852, new Class[]{Integer.TYPE, String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        notify(notificationId, null, content, intent);
    }

    /**
     * 所有未读消息总数
     * @return
     */
    public int getTotalCount(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10853, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int count = 0;
        if(badgeCounts == null){
            return 0;
        }
        // Zeroed entries add 0 to the total.
        for(int key : badgeCounts.keySet()){
            if (badgeCounts.get(Integer.valueOf(key)) != null) {
                count += badgeCounts.get(Integer.valueOf(key)).intValue();
            }
        }
        return count;
    }

    private static String getCurrentTime(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10854, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 根据时间隔离程度判断
     * @return
     */
    public boolean canNotifyNow(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10855, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // At most one true per 3000 ms. Only the call that returns true starts a new window. The
        // first call always passes because lastNotifyTime starts at 0.
        if(System.currentTimeMillis() - lastNotifyTime > 3000){
            lastNotifyTime = System.currentTimeMillis();
            return true;
        }else{
            return false;
        }
    }

    /**
     * Counts are zeroed, not removed, and the group keeps an empty list, so later notifyInGroup
     * calls reuse it.
     */
    public synchronized void clearGroup(int notificationGroupId) {
        if (PatchProxy.proxy(new Object[]{new Integer(notificationGroupId)}, this, changeQuickRedirect, false, 10856, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<Integer> idList = notificationIdsByGroup.get(notificationGroupId);
        if (idList != null && idList.size() > 0) {
            for (int id :
                    idList) {
                badgeCounts.put(id,0);
                cancelNotification(id);
            }
            idList.clear();
        }
    }

    /**
     * An id with no recorded count reports 1, while a cancelled id reports 0.
     */
    public int getCountById(int notificationId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(notificationId)}, this, changeQuickRedirect, false, 10857, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if(badgeCounts != null){
            Integer count = badgeCounts.get(notificationId);
            if(count == null){
                return 1;
            }else{
                return count.intValue();
            }
        }else{
            return 1;
        }
    }

    /**
     * Drops the entry entirely, unlike cancelNotification, which keeps it at 0. getCountById then
     * reports 1 for this id.
     */
    public void removeCount(int key){
        if (PatchProxy.proxy(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 10858, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for(Iterator<Map.Entry<Integer,Integer>> it = badgeCounts.entrySet().iterator(); it.hasNext();){
            Map.Entry<Integer,Integer> item = it.next();
            if(item.getKey().intValue() == key){
                it.remove();
            }
        }
    }

    public void cancelNotification(int notificationId){
        if (PatchProxy.proxy(new Object[]{new Integer(notificationId)}, this, changeQuickRedirect, false, 10859, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The key stays in the map with 0, so it adds nothing to getTotalCount.
        badgeCounts.put(notificationId, 0);
        notificationManager.cancel(notificationId);
    }

    /**
     * Replaces only the counts; group id lists are kept.
     */
    public void resetCounts(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        badgeCounts = new HashMap<>();
    }

    public static void createChannels() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Channels exist only from O on; below that, builders ignore channel ids.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            createAlwaysOnChannel();
            createDefaultChannel();
        }
    }

    private static void createAlwaysOnChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String alwaysName = BaseYMTApp.getInstance().getAppInfoProvider().getAppName() + "通知渠道";
        // Low importance with no lights, vibration, badge or sound, for a persistent notification.
        NotificationChannel alwaysNC = new NotificationChannel(ALWAYS_ON_CHANNEL_ID,"常驻通知", NotificationManager.IMPORTANCE_LOW);

        // Configure the notification channel.
        alwaysNC.enableLights(false);
        alwaysNC.enableVibration(false);
        alwaysNC.setShowBadge(false);
        alwaysNC.setBypassDnd(false);
        alwaysNC.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        alwaysNC.setDescription(alwaysName);
        alwaysNC.setSound(null,null);
        BaseYMTApp.getInstance().getSystemService(NotificationManager.class).createNotificationChannel(alwaysNC);
    }

    private static void createDefaultChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String name = BaseYMTApp.getInstance().getAppInfoProvider().getAppName();
        // Once a channel with this id exists, re-creating it does not change the importance,
        // lights, vibration or sound the user already has. Changes here take effect only where the
        // channel is created for the first time.
        NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID,name, NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setShowBadge(true);
        channel.setBypassDnd(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setDescription("");

        NotificationManager manager = BaseYMTApp.getInstance().getSystemService(NotificationManager.class);
        manager.createNotificationChannel(channel);
    }

    private static void createChatChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NotificationChannel chatChannel = new NotificationChannel(CHAT_CHANNEL_ID,"聊天消息", NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        chatChannel.enableLights(true);
        chatChannel.enableVibration(true);
        chatChannel.setShowBadge(true);
        chatChannel.setBypassDnd(true);

        chatChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        chatChannel.setDescription("聊一聊消息，与客户、客服等的聊天");

        NotificationManager manager = BaseYMTApp.getInstance().getSystemService(NotificationManager.class);
        manager.createNotificationChannel(chatChannel);
    }

    private static void createImportantChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(IMPORTANT_CHANNEL_ID,"重要通知", NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

        // Configure the notification channel.
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setShowBadge(true);
        channel.setBypassDnd(true);
        channel.setDescription("系统通知、促销优惠等");

        NotificationManager manager = BaseYMTApp.getInstance().getSystemService(NotificationManager.class);
        manager.createNotificationChannel(channel);
    }

}
