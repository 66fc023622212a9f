/*
 * Bridges a JavaScript game layer to the TapTap SDK on Android. Its JS-facing methods start SDK
 * calls for cloud save, relation lists, leaderboards, achievements, moments, login with
 * age-compliance checks, share and review. Results go back as JavaScript call strings such as
 * AppConfig.onLoginCb('...') passed to JSBridge.callBackToJs. The single instance comes from
 * GetInstance, and init must run before any method that reads mActivity: cloud-save file paths,
 * login, compliance startup and the leaderboard view all depend on it. Cloud-save create, update
 * and download share one local file, my_save.dat, and each of them overwrites it, while static
 * fields hold the registered listeners so that repeated register calls are ignored until the
 * matching unregister clears them.
 */
package demo;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taptap.sdk.achievement.TapAchievementCallback;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.cloudsave.ArchiveData;
import com.taptap.sdk.cloudsave.ArchiveMetadata;
import com.taptap.sdk.cloudsave.TapTapCloudSave;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardResponseCallback;
import com.taptap.sdk.leaderboard.data.error.ErrorCode;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.moment.TapTapMoment;
import com.taptap.sdk.relation.TapTapRelation;
import com.taptap.sdk.relation.TapTapRelationCallback;
import com.taptap.sdk.relation.lite.TapTapRelationLite;
import com.taptap.sdk.relation.lite.internal.TapTapRelationLiteCallback;
import com.taptap.sdk.relation.lite.internal.TapTapRelationLiteCode;
import com.taptap.sdk.relation.lite.internal.TapTapRelationRequestCallback;
import com.taptap.sdk.relation.lite.internal.model.RelationLiteUserItem;
import com.taptap.sdk.rep.TapTapRep;
import com.taptap.sdk.rep.internal.TapRepResultCallback;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.share.TapTapShareBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TapTapSdkManager {
    /**
     * Log tag for most messages here; openUrl logs under its own tag instead.
     */
    private String TAG= "TapTapSdkMgr";

    /**
     * Activity saved by init; it stays null until init runs, and every method that builds the
     * save-file path or passes an activity to login, compliance or leaderboard calls reads it.
     */
    private Activity mActivity = null;
    private static TapTapSdkManager _instatnce = null;
    /**
     * Creates the one instance on the first call and returns the same object on later calls, so
     * all callers share the mActivity it holds.
     */
    public static TapTapSdkManager GetInstance() {
        if (_instatnce == null) {
            _instatnce = new TapTapSdkManager();
        }
        return _instatnce;
    }

    //关系链统一回调的问题
    private static TapTapRelationCallback relationCallback;
    //关系链不含聊天统一回调的问题
    private static TapTapRelationLiteCallback relationLiteCallback;
    //成就回调的问题
    private static TapAchievementCallback achievementCallback;
    //排行榜回调
    private static TapTapLeaderboardCallback leaderboardCallback;


    //防沉迷强制下线
    private void exitGame(Activity activity) {
        // Closes this activity and those below it in the same task before the process is stopped,
        // so no screen of the app remains.
        activity.finishAffinity();
        // Then kills the current process and exits the VM, ending the game after the age-limit
        // notice.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    //防沉迷年龄限制弹窗
    private void showAgeLimitDialog(Activity activity) {
        // Android only lets dialogs be built and shown on the UI thread, and this is reached from
        // SDK compliance callbacks, so the dialog is posted there.
        activity.runOnUiThread(() -> {
            // The dialog cannot be dismissed by back press or an outside tap, so the confirm
            // button, which exits the game, is the only way to close it.
            new AlertDialog.Builder(activity)
                    .setTitle("防沉迷提示")
                    .setMessage("根据国家相关规定，未满18周岁的用户无法进入游戏。")
                    .setCancelable(false)
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        exitGame(activity);
                    })
                    .show();
        });
    }

    // 转义后可放入 JS 单引号字符串字面量
    private static String escapeJs(String value) {
        // For null the bare word null is returned; callers wrap the result in single quotes, so JS
        // then receives the string 'null' rather than a null value.
        if (value == null) {
            return "null";
        }
        // Each input character is handled once, so a backslash added by escaping is never escaped
        // again; for example it's becomes it\'s, and a real newline becomes a backslash followed
        // by n.
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 count as line terminators inside older JavaScript string
                // literals, so they are written as escapes like newline and carriage return.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the given JSON to the shared save file, then asks the cloud to create an archive from
     * that file; JS learns the outcome through AppConfig.onArchiveCb with the new uuid and fileId,
     * or with '0','0' on any failure.
     */
    public void createArchive(String name,String description,String toCreateJson){


        //数据写入文件
        String filePath = mActivity.getFilesDir().getAbsolutePath() + "/my_save.dat";
        File archiveFile = new File(filePath);
        // false opens the file in overwrite mode, so an older, longer save does not leave trailing
        // bytes after the new JSON.
        try (FileOutputStream fos = new FileOutputStream(archiveFile,false)) {
            fos.write(toCreateJson.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "写入文件失败: " + e.getMessage());
            // A failed local write is reported with the same '0','0' pair as a failed cloud
            // request, so JS cannot tell the two apart.
            JSBridge.callBackToJs("AppConfig.onArchiveCb('0', '0')");
            return;
        }

        // Here the extra is the fixed v1 and playtime is 0, while updateArchive appends the
        // current time to the extra.
        ArchiveMetadata metadata = new   ArchiveMetadata
                .Builder()
                .setName(name)              // 存档展示名称
                .setSummary(description)
                .setExtra("v1")         // 存档版本
                .setPlaytime(0)
                .build();
        // An empty cover path is passed, so the archive is created without a cover image.
        String coverPath = "";
        TapTapCloudSave.createArchive(
                metadata,                                    // 存档元数据
                filePath,         // 存档数据文件路径
                coverPath,                          // 封面图片路径
            new TapCloudSaveRequestCallback() {
                @Override
                public void onArchiveCreated(@NonNull ArchiveData archive) {
                    // uuid and fileId are the pair that getArchiveData later needs; deleteArchive
                    // and updateArchive need only the uuid.
                    JSBridge.callBackToJs("AppConfig.onArchiveCb('"+archive.getUuid()+"', '"+archive.getFileId()+"')");
                    Log.e(TAG,"云存档创建成功: uuid=" + archive.getUuid());

                }

                // 失败回调
                @Override
                public void onRequestError(int errorCode, @NonNull String message) {
                    JSBridge.callBackToJs("AppConfig.onArchiveCb('0', '0')");
                    Log.e(TAG,"创建云存档失败: " + message);
                }

                // The callback interface covers every cloud-save operation; for a create request
                // only the created and error methods are used, so the rest stay empty.
                @Override
                public void onArchiveDeleted(@NonNull ArchiveData archive) {

                }

                @Override
                public void onArchiveUpdated(@NonNull ArchiveData archive) {

                }

                @Override
                public void onArchiveListResult(@NonNull List<ArchiveData> list) {

                }

                @Override
                public void onArchiveDataResult(@NonNull byte[] bytes) {

                }

                @Override
                public void onArchiveCoverResult(@NonNull byte[] bytes) {

                }
            }
    );

    }

    /**
     * Deletes the cloud archive with this uuid; both outcomes only go to the log, so JS gets no
     * callback from a delete.
     */
    public void deleteArchive(String uuid) {

        TapTapCloudSave.deleteArchive(uuid, new TapCloudSaveRequestCallback() {
            @Override
            public void onArchiveDeleted(@NonNull ArchiveData archiveData) {
                Log.e(TAG,"删除存档成功:" );
            }

            @Override
            public void onRequestError(int errorCode, @NonNull String message) {
                    Log.e(TAG,"删除存档错误:"+message );
            }

            @Override
            public void onArchiveCreated(@NonNull ArchiveData archive) {

            }

            @Override
            public void onArchiveUpdated(@NonNull ArchiveData archive) {

            }

            @Override
            public void onArchiveListResult(@NonNull List<ArchiveData> list) {

            }

            @Override
            public void onArchiveDataResult(@NonNull byte[] bytes) {

            }

            @Override
            public void onArchiveCoverResult(@NonNull byte[] bytes) {

            }
        });

    }

    /**
     * Starts a moment notification fetch; the result comes back through the callback set in init,
     * which forwards it to AppConfig.noticeMsgNum, so init must be called first for JS to hear
     * anything.
     */
    public void fetchNotification(){
        TapTapMoment.fetchNotification();
    }

    /**
     * Downloads the archive named by fileId and uuid, saves the bytes over the shared save file
     * and passes them to JS as a UTF-8 string through AppConfig.onGetArchiveCb.
     */
    public void getArchiveData(String fileId,String uuid){
        TapTapCloudSave.getArchiveData(fileId,uuid, new TapCloudSaveRequestCallback() {
            // 存档数据结果回调
            @Override
            public void onArchiveDataResult(@NonNull byte[] zipData) {

                {

                    // An empty download returns before touching the file, so the previous save
                    // remains and JS gets no callback.
                    if (zipData == null || zipData.length == 0) {
                        Log.e(TAG, "下载到的存档为空");
                        return;
                    }

                    // 覆盖写入文件
                    String filePath = mActivity.getFilesDir().getAbsolutePath()+ "/my_save.dat";
                    File archiveFile = new File(filePath);
                    // The catch below only logs, so the JS callback after it still runs when this
                    // write fails and JS still receives the downloaded data.
                    try (FileOutputStream fos = new FileOutputStream(archiveFile,false)) {
                        fos.write(zipData);
                        fos.flush();
                        Log.d(TAG, "存档已下载并保存到: " + archiveFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "存档保存失败: " + e.getMessage());
                    }
                    // The bytes are decoded as UTF-8, matching how createArchive and updateArchive
                    // encode the JSON they upload.
                    String jsonStr = new String(zipData, StandardCharsets.UTF_8);
                    // escapeJs keeps quotes and line breaks in the save JSON from ending the
                    // single-quoted JS literal early.
                    JSBridge.callBackToJs("AppConfig.onGetArchiveCb('" + escapeJs(jsonStr) + "')");
                    Log.d(TAG,"存档数据="+jsonStr);
                }
            }

            // Download errors are not reported to JS, so the JS side gets no callback in that
            // case.
            @Override
            public void onRequestError(int errorCode, @NonNull String message) {

            }

            @Override
            public void onArchiveCreated(@NonNull ArchiveData archive) {
            }

            @Override
            public void onArchiveDeleted(@NonNull ArchiveData archive) {

            }

            @Override
            public void onArchiveUpdated(@NonNull ArchiveData archive) {

            }

            @Override
            public void onArchiveListResult(@NonNull List<ArchiveData> list) {

            }

            @Override
            public void onArchiveCoverResult(@NonNull byte[] bytes) {

            }
        });
    }

    /**
     * Fetches the archive list and reports only its first entry to JS through
     * AppConfig.onArchiveListCb, as uuid, fileId, modified time and extra.
     */
    public void getArchiveList() {


        TapTapCloudSave.getArchiveList(new TapCloudSaveRequestCallback() {
            @Override
            public void onArchiveListResult(@NonNull List<ArchiveData> list) {
                // 存档列表结果回调
                if (list == null || list.isEmpty()) {
                    // An empty or null list is sent as four '0' strings, which JS can compare
                    // against real values to see that there is no archive.
                    JSBridge.callBackToJs("AppConfig.onArchiveListCb('0', '0','0','0')");
                    Log.d(TAG,"没有存档");
                    return;
                }
                // Later entries are ignored, so with several archives only the one the SDK returns
                // first is visible to JS.
                ArchiveData firstArchive = list.get(0);
                String uuid = firstArchive.getUuid();
                String fileId = firstArchive.getFileId();
                // The long is concatenated as its decimal digits inside quotes, so JS receives the
                // time as a string.
                long modifiedTime = firstArchive.getModifiedTime();
                String extra = firstArchive.getExtra();
                JSBridge.callBackToJs("AppConfig.onArchiveListCb('" + uuid + "', '" + fileId + "','"+modifiedTime+"','"+extra+"')");
                Log.d(TAG,"存档: uuid=" + uuid + " fileId=" + fileId +" 最后存档时间="+modifiedTime+" 存档版本="+extra);
            }

            @Override
            public void onRequestError(int errorCode, @NonNull String message) {

            }

            @Override
            public void onArchiveCreated(@NonNull ArchiveData archive) {

            }

            @Override
            public void onArchiveDeleted(@NonNull ArchiveData archive) {

            }

            @Override
            public void onArchiveUpdated(@NonNull ArchiveData archive) {

            }

            @Override
            public void onArchiveDataResult(@NonNull byte[] bytes) {

            }

            @Override
            public void onArchiveCoverResult(@NonNull byte[] bytes) {

            }
        });
    }

    //获取粉丝列表
    public void getFansList(String nextPage){
        // nextPage is the paging token; the token returned with each page is passed back to JS so
        // it can ask for the next page.
        TapTapRelationLite.getFansList(nextPage, new TapTapRelationRequestCallback() {
            @Override
            public void onFansListResult(@NonNull List<RelationLiteUserItem> list, @NonNull String fansNextPage) {

                JSONArray jsonArray = new JSONArray();
                // Each fan becomes a JSON object with alias, avatar, name and openId plus isFans
                // set to 1; getFriendsList builds the same shape with 0, so JS can merge both
                // lists and still tell them apart.
                for (RelationLiteUserItem item : list) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("alias", item.getUser().getAlias());
                        obj.put("avatar", item.getUser().getAvatar());
                        obj.put("name", item.getUser().getName());
                        obj.put("openId", item.getUser().getOpenId());
                        obj.put("isFans", 1);
                        jsonArray.put(obj);
                    } catch (Exception e) {


                        // A failure while filling one object only skips that user; the rest of the
                        // page is still sent.
                        Log.d(TAG,"粉丝列表出错");
                    }
                }

                String fansStr = jsonArray.toString();
                // Both the JSON array and the token are escaped before being wrapped in single
                // quotes, so quotes inside user names cannot break the JS call.
                JSBridge.callBackToJs("AppConfig.onFansListCb('" + escapeJs(fansStr) + "','" + escapeJs(fansNextPage) + "')");

                Log.d(TAG,"nextPage:"+nextPage+"粉丝列表: " + list +
                        "nextPageToken:" + fansNextPage+"传给Js层："+fansStr);
            }
        });
    }

    //获取好友列表
    public void getFriendsList(String nextPage){
        // Pages through friends the same way getFansList pages through fans, with the result going
        // to AppConfig.onFriendListCb.
        TapTapRelationLite.getFriendsList(nextPage, new TapTapRelationRequestCallback() {
            @Override
            public void onFriendsListResult(@NonNull List<RelationLiteUserItem> list, @NonNull String friendsNextPage) {

                JSONArray jsonArray = new JSONArray();
                for (RelationLiteUserItem item : list) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("alias", item.getUser().getAlias());
                        obj.put("avatar", item.getUser().getAvatar());
                        obj.put("name", item.getUser().getName());
                        obj.put("openId", item.getUser().getOpenId());
                        // 0 marks a friend, against 1 for a fan in getFansList.
                        obj.put("isFans", 0);
                        jsonArray.put(obj);
                    } catch (Exception e) {


                        Log.d(TAG,"好友列表出错");
                    }
                }

                String friendsStr = jsonArray.toString();
                JSBridge.callBackToJs("AppConfig.onFriendListCb('" + escapeJs(friendsStr) + "','" + escapeJs(friendsNextPage) + "')");

                Log.d(TAG,"nextPage:"+nextPage+"好友列表: " + list +
                        "nextPageToken:" + friendsNextPage+"传给Js层："+friendsStr);
            }
        });
    }
    //提交分数
    public void submitScores(String scoresJson) {
        // Expects a JSON array of [leaderboardId, score] pairs; for example [["a",100],["b",5]]
        // gives two score items, a with 100 and b with 5.
        List<SubmitScoresRequest.ScoreItem> scores = new ArrayList<>();
        try {
            // If scoresJson is not a JSON array at all, the list stays empty and an empty
            // submission is still made.
            JSONArray scoresArray = new JSONArray(scoresJson);
            // A parse error stops the loop and is only printed, so items read before it are still
            // submitted; with [["a",100],["b","x"]] getLong fails on "x" and only a with 100 is
            // sent.
            for (int i = 0; i < scoresArray.length(); i++) {
                JSONArray scoreItem = scoresArray.getJSONArray(i);
                String leaderboardId = scoreItem.getString(0);
                long scoreValue = scoreItem.getLong(1);
                scores.add(new SubmitScoresRequest.ScoreItem(leaderboardId, scoreValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "排行榜提交分数");
        // The outcome is only logged; JS gets no callback from this method.
        TapTapLeaderboard.submitScores(scores, new TapTapLeaderboardResponseCallback<SubmitScoresResponse>() {
            @Override
            public void onSuccess(SubmitScoresResponse data) {
                Log.d(TAG, "提交成功: " + data);
            }

            @Override
            public void onFailure(int code, @NonNull String msg) {
                Log.e(TAG, "提交失败: code=" + code + ", message=" + msg);
            }
        });
    }




    public void prepare(){

        TapTapRelation.prepare();
    }


    //解锁成就
    public void unlockAchievement(String achievementId){
        // No result is returned here; the only achievement listener in this class is the one added
        // by registerAchievement, which only logs.
        TapTapAchievement.unlock(achievementId);
    }

    //显示成就
    public void showAchievements(){
        TapTapAchievement.showAchievements();
    }

    //增长成就
    public  void increment(String achievementId,int stepCount){
        // stepCount is passed to the SDK unchanged.
        TapTapAchievement.increment(achievementId, stepCount);
    }



    //TapTapMoment初始化
    public  void init(Activity activity){

        // Saved for later calls: everything that builds the save-file path, logs in, starts
        // compliance or opens a leaderboard reads this field.
        mActivity = activity;

        // The global cloud-save listener ignores result codes; per-request outcomes are handled by
        // the callbacks given to each cloud-save call.
        TapTapCloudSave.registerCloudSaveCallback(new TapCloudSaveCallback() {// 全局云存档回调
            @Override
            public void onResult(int resultCode) {

            }
        });
        // Only the notification-success code is acted on; other moment codes are ignored.
        TapTapMoment.setCallback(new TapTapMoment.TapTapMomentCallback() {
            @Override
            public void onCallback(int code, @Nullable String result) {
                switch (code){
                    case TapTapMoment.CALLBACK_CODE_GET_NOTICE_SUCCESS:
                        // The && guard calls noticeMsgNum only if the JS side has defined it, so a
                        // missing handler causes no script error.
                        JSBridge.callBackToJs("AppConfig.noticeMsgNum&&AppConfig.noticeMsgNum('"+result+"')");
                        break;
                }
            }
        });
    }

    //发帖
    public  void openSence() throws JSONException {
        // Opens the moment scene for the fixed scene id written here.
        TapTapMoment.openScene("taprl0788695001");
    }

    //邀请界面
    public void inviteGame(){
        // Opens the relation-lite invite screen; the log line records only that it was asked to
        // open.
        TapTapRelationLite.inviteGame();
        Log.d(TAG, "打开邀请界面");
    }

    //获取未读信息数量

    public void getUnreadMessageCount(){
        // Read at once from the SDK and sent to AppConfig.onUnReadMsgCb; later changes arrive
        // through the listener from registerRelation, which calls the same JS function.
        int count = TapTapRelation.getUnreadMessageCount();
        JSBridge.callBackToJs("AppConfig.onUnReadMsgCb('" + count + "')");
        Log.d(TAG,"获取未读信息数量: " + count);
    }

    //获取新的粉丝数量
    public  void getNewFansCount(){
        // Same pattern as the unread count, sent to AppConfig.onFansCountCb, which the
        // registerRelation listener also updates.
        int newFansCount = TapTapRelation.getNewFansCount();
        JSBridge.callBackToJs("AppConfig.onFansCountCb('" + newFansCount + "')");
        Log.d(TAG,"获取新的粉丝数量: " + newFansCount);
    }

    //查看好友名片
    public void showTapUserProfile(String openId){
        // Opens the profile for openId, passing an empty string as the second argument.
        TapTapRelationLite.showTapUserProfile(openId, "");
        Log.d(TAG, "打开好友名片："+openId);
    }
    //打开聊天界面
    public void startMessenger(){
        // Opens the chat screen of the full relation module, unlike the lite calls used for lists
        // and profiles.
        TapTapRelation.startMessenger();
        Log.d(TAG, "打开聊天界面");
    }


    //成就回调
    public  void registerAchievement(){
        // A non-null field means a listener is already registered, so a repeat call returns
        // instead of adding a second one.
        if(achievementCallback != null){
            return;
        }
        Log.d(TAG, "成就回调注册");
        achievementCallback = new TapAchievementCallback() {
            @Override
            public void onAchievementSuccess(int code, @Nullable TapTapAchievementResult result) {

                Log.d(TAG, "成就更新成功：code:"+code+"result:"+result);
            }

            @Override
            public void onAchievementFailure(@NonNull String achievementId, int code, @NonNull String errorMessage) {
                Log.d(TAG, "成就：" + achievementId+"errorCode:"+code+"errorMessage:"+errorMessage);
            }
        };
        // The same object is kept in the static field so unregisterAchievement can later pass that
        // exact instance back.
        TapTapAchievement.registerCallback(achievementCallback );
    }



    public void unregisterAchievement(){
        if(achievementCallback==null){
            return;
        }
        Log.d(TAG, "成就回调取消注册");
        TapTapAchievement.unregisterCallback(achievementCallback);
        // Clearing the field lets a later registerAchievement register a fresh listener.
        achievementCallback=null;
    }
    //关系链统一回调
    public void registerRelation(){
        // This log runs before the guard, so it appears even when the call is skipped as already
        // registered.
        Log.d(TAG, "含聊天注册统一回调");
        if(relationCallback != null){
            return;
        }
        relationCallback = new TapTapRelationCallback() {
            @Override
            public void onMessengerCodeResult(int code) {
                switch (code) {
                    // Code 400001 makes the listener start login; every other messenger code is
                    // ignored.
                    case 400001:
                        login();
                        break;
                    default:
                        break;
                }
            }
            @Override
            // 未读消息数量变化回调
            public void onUnreadMessageCountChanged(int code, int unreadMessageCount) {
                // The && guard skips the call when JS has not defined onUnReadMsgCb.
                JSBridge.callBackToJs("AppConfig.onUnReadMsgCb&&AppConfig.onUnReadMsgCb('" + unreadMessageCount + "')");
                Log.d(TAG, "新增消息数量变动: " + unreadMessageCount);
            }
            // 新增粉丝数量变化回调
            @Override
            public void onNewFansCountChanged(int code, int newFansCount) {
                JSBridge.callBackToJs("AppConfig.onFansCountCb&&AppConfig.onFansCountCb('" + newFansCount + "')");
                Log.d(TAG, "新增粉丝数量变动: " + newFansCount);
            }
        };

        TapTapRelation.registerRelationCallback(relationCallback);
    }
    //关系链不含聊天统一回调
    public void registerRelationLite(){
        Log.d(TAG, "不含聊天注册统一回调");
        if(relationLiteCallback != null){
            return;
        }
        relationLiteCallback = new TapTapRelationLiteCallback() {
            @Override
            public void onRelationLiteResult(int code) {
                switch (code) {
                    // A missing login and a missing friends scope both lead to login, which asks
                    // for user_friends among its scopes.
                    case TapTapRelationLiteCode.NEED_LOGIN:
                    case TapTapRelationLiteCode.NEED_USER_FRIENDS_SCOPE:
                        login();
                        break;
                    default:
                        break;
                }
                Log.d(TAG, "统一回调Code:" + code);
            }
        };
        TapTapRelationLite.registerRelationLiteCallback(relationLiteCallback);

    }

    public void unregisterRelation(){
        if(relationCallback==null){
            return;
        }
        // The stored instance is passed back so the SDK can remove the same listener that was
        // registered.
        TapTapRelation.unregisterRelationCallback(relationCallback);
        relationCallback=null;
        Log.d(TAG, "喊聊天注销统一回调");
    }
    public void unregisterRelationLite(){
        if(relationLiteCallback==null){
            return;
        }
        TapTapRelationLite.unregisterRelationLiteCallback(relationLiteCallback);
        relationLiteCallback=null;
        Log.d(TAG, "不含聊天注销统一回调");
    }
    //排行榜回调
    public  void registerLeaderboard(){
        if(leaderboardCallback != null){
            return;
        }
        leaderboardCallback = new TapTapLeaderboardCallback() {
            @Override
            public void onLeaderboardResult(int code, @NonNull String message) {
                // A not-logged-in result starts login; any other code is only logged.
                if (code== ErrorCode.NOT_LOGIN.getClientCode()) {
                    login();
                }else{
                    Log.d(TAG, "code: "+code+", "+"message: "+message);
                }
            }
        };
        TapTapLeaderboard.registerLeaderboardCallback(leaderboardCallback);
    }

    public  void unregisterLeaderboard(){
        if(leaderboardCallback==null){
            return;
        }
        TapTapLeaderboard.unregisterLeaderboardCallback(leaderboardCallback);
        leaderboardCallback=null;
    }

    //打开排行榜
    public void openLeaderboard(String leaderboardId){
        // Opens the board twice for the same id, first with public and then with friends.
        TapTapLeaderboard.openLeaderboard(mActivity, leaderboardId, "public");
        TapTapLeaderboard.openLeaderboard(mActivity, leaderboardId, "friends");
    }

    //TapTapReview功能
    public  void openReview(){
        TapTapReview.openReview();
    }

    //防沉迷模块初始化
    public void isLogin(){
        // Checks for an existing account; with none, JS gets an empty id through onDeviceIdCb at
        // once and compliance is not started.
        TapTapAccount account = TapTapLogin.getCurrentTapAccount();
        if (account != null) {
            String openId = account.getOpenId();
            String unionId = account.getUnionId();
            // A new compliance listener is registered on each call, before startup, so the result
            // of this startup has a listener to reach.
            TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
                @Override
                public void onComplianceResult(int complianceResultCode, @Nullable Map<String, ?> extras) {
                    switch (complianceResultCode) {
                        // 防沉迷验证通过
                        case 500:
                            Log.e(TAG, "防沉迷验证通过OpenId:" + openId);
                            // JS receives the openId; the unionId is used only for compliance
                            // startup.
                            JSBridge.callBackToJs("AppConfig.onDeviceIdCb('" + openId + "')");
                            break;
                        case 1000:
                        case 1001:
                        case 1030:
                        case 1050:
                        case 1200:
                        case 9002:
                            // These codes all end with an empty id; codes not listed in this
                            // switch give JS no callback.
                            JSBridge.callBackToJs("AppConfig.onDeviceIdCb('')");
                            break;
                        // 未成年用户
                        case 1100:
                            // The dialog is shown on the activity held by JSBridge rather than on
                            // mActivity.
                            showAgeLimitDialog(JSBridge.mMainActivity);
                            break;
                    }
                }
            });
            // Startup runs for the current account's unionId, and its result arrives in the
            // listener registered just above.
            TapTapCompliance.startup(mActivity, unionId);
        }else{
            JSBridge.callBackToJs("AppConfig.onDeviceIdCb('')");
    }

    }

    //TapTapShare 分享功能
    public void share(String title,String body,String topicsJson,String labelsJson){
        // topicsJson and labelsJson are handed to the builder as strings without parsing, and the
        // share opens from JSBridge.mMainActivity rather than mActivity.
        TapTapShareBuilder shareBuilder = new TapTapShareBuilder();

        shareBuilder
                .addTitle(title) // 标题
                .addContents(body) // 内容
                .addHashtagIds(topicsJson) // 话题
                .addGroupLabelId(labelsJson)
                .addFailUrl("https://l.taptap.cn/Bk09hApq?channel=rep-rep_1wowrylblo8")
                .build()
                .share(JSBridge.mMainActivity);
    }

    public void openUrl(String url_tap){
        // Opens url_tap through the rep module; success and failure are only logged, under the tag
        // TapRep.
        TapTapRep.open(url_tap, new TapRepResultCallback() {
            @Override
            public void onRepSuccess() {
                Log.d("TapRep", "打开成功");
            }

            @Override
            public void onRepFail(int code, @NonNull String message) {
                Log.e("TapRep", "打开失败: " + code + ", " + message);
            }
        });
    }

    public void login(){
        // These scopes include user_friends, which the relation-lite listener asks for again when
        // that scope is missing.
        String[] customPermissions = new String[]{
                "public_profile",
                "user_friends",
                "basic_info"
        };

        TapTapLogin.loginWithScopes(mActivity, customPermissions, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount tapTapAccount) {
                // After login, compliance is registered and started for this account, and JS
                // learns the login result only through the compliance codes below.
                String openId = tapTapAccount.getOpenId();
                String unionId = tapTapAccount.getUnionId();
                //防沉迷
                TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
                    @Override
                    public void onComplianceResult(int complianceResultCode, @Nullable Map<String, ?> extras) {
                        switch (complianceResultCode) {
                            // 防沉迷验证通过，登录
                            case 500:
                                Log.e(TAG, "防沉迷验证通过可以登陆OpenId:" + openId);
                                JSBridge.callBackToJs("AppConfig.onLoginCb('"+openId+"')");
                                break;
                            case 1000:
                            case 1001:
                            case 1030:
                            case 1050:
                            case 1200:
                                // Unlike isLogin, these codes report '-1' to onLoginCb instead of
                                // an empty id.
                                JSBridge.callBackToJs("AppConfig.onLoginCb('-1')");
                                break;
                            case 9002:
                                // 9002 goes to onDeviceIdCb rather than onLoginCb, the same report
                                // isLogin makes for it.
                                JSBridge.callBackToJs("AppConfig.onDeviceIdCb('')");
                                break;
                            // 未成年用户
                            case 1100:
                                showAgeLimitDialog(JSBridge.mMainActivity);
                                break;
                        }
                    }
                });
                TapTapCompliance.startup(mActivity, unionId);
            }

            // Login failure and cancel send nothing to JS.
            @Override
            public void onFail(@NonNull TapTapException e) {

            }
            @Override
            public void onCancel() {

            }
        });

    }
    /**
     * Writes the new JSON to the shared save file and replaces the cloud archive with this uuid
     * from it; both outcomes are only logged.
     */
    public void updateArchive(String uuid, String name, String description, String toCreateJson) {

        // The current time in milliseconds is appended after v1; for example, a clock value of 42
        // gives v142, so each update stores a different extra.
        ArchiveMetadata metadata = new ArchiveMetadata
                .Builder()
                .setName(name)
                .setSummary(description)
                .setExtra("v1" + System.currentTimeMillis())
                .setPlaytime(0)
                .build();

        String coverPath = "";
        //数据写入文件
        String filePath = mActivity.getFilesDir().getAbsolutePath() + "/my_save.dat";
        File archiveFile = new File(filePath);
        // On a write failure the method returns before any cloud call, so the cloud archive stays
        // as it was, and JS gets no callback in either case.
        try (FileOutputStream fos = new FileOutputStream(archiveFile,false)) {
            fos.write(toCreateJson.getBytes(StandardCharsets.UTF_8));
            fos.close();
        } catch (Exception e) {
            Log.e(TAG, "写入文件失败: " + e.getMessage());
            return;
        }

        // uuid selects the archive; the other arguments play the same roles as in createArchive,
        // including the empty cover path.
        TapTapCloudSave.updateArchive(
                uuid,                // 要更新的存档 uuid
                metadata,            // 存档元数据
                filePath,            // 存档数据文件路径
                coverPath,
                new TapCloudSaveRequestCallback() {
                    // 更新成功回调
                    @Override
                    public void onArchiveUpdated(@NonNull ArchiveData archive) {
                        Log.e(TAG,"更新存档成功:");

                    }

                    // 失败回调
                    @Override
                    public void onRequestError(int errorCode, @NonNull String message) {
                        Log.e(TAG,"更新存档错误:" + message);
                    }

                    @Override
                    public void onArchiveCreated(@NonNull ArchiveData archive) {

                    }

                    @Override
                    public void onArchiveDeleted(@NonNull ArchiveData archive) {

                    }

                    @Override
                    public void onArchiveListResult(@NonNull List<ArchiveData> list) {

                    }

                    @Override
                    public void onArchiveDataResult(@NonNull byte[] bytes) {

                    }

                    @Override
                    public void onArchiveCoverResult(@NonNull byte[] bytes) {

                    }
                }
        );
    }
}
