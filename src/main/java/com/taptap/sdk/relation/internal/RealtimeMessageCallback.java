package com.taptap.sdk.relation.internal;

import com.taptap.sdk.relation.internal.model.RealtimeChatMessage;
import com.taptap.sdk.relation.internal.model.RealtimeMuteMessage;
import com.taptap.sdk.relation.internal.model.RealtimeNewFriendMessage;
import com.taptap.sdk.relation.internal.model.RealtimeSendMessage;

import d0.Nullable;
import d0.NotNull;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every handler is a suspending call: it takes a Continuation and returns either its result or a
 * suspension marker, which is why the return type is a nullable Object rather than void.
 */
public interface RealtimeMessageCallback {
    /**
     * 收到实时聊天消息
     *
     * @param message 聊天消息
     */
    @Nullable
    Object onRealtimeChatMessageReceived(@NotNull RealtimeChatMessage message,
                                         @NotNull Continuation<? super Unit> $completion);

    /**
     * 收到申请成为好友
     *
     * @param message 好友消息
     */
    @Nullable
    Object onRealtimeNewFriendMessageReceived(@NotNull RealtimeNewFriendMessage message,
                                              @NotNull Continuation<? super Unit> $completion);

    /**
     * 收到免打扰消息
     *
     * @param message 免打扰消息
     */
    @Nullable
    Object onRealtimeMuteMessageReceived(@NotNull RealtimeMuteMessage message,
                                         @NotNull Continuation<? super Unit> $completion);

    /**
     * 收到发送成功的结果
     *
     * @param message 发送消息
     */
    @Nullable
    Object onRealtimeSendMessageReceived(@NotNull RealtimeSendMessage message,
                                         @NotNull Continuation<? super Unit> $completion);

    /**
     * Default handlers finish at once without suspending. Returning Unit.INSTANCE tells the caller
     * the work is already done, so $completion is never resumed here.
     */
    final class DefaultImpls {
        @Nullable
        public static Object onRealtimeChatMessageReceived(
                @NotNull RealtimeMessageCallback $this,
                @NotNull RealtimeChatMessage message,
                @NotNull Continuation<? super Unit> $completion) {
            return Unit.INSTANCE;
        }

        @Nullable
        public static Object onRealtimeNewFriendMessageReceived(
                @NotNull RealtimeMessageCallback $this,
                @NotNull RealtimeNewFriendMessage message,
                @NotNull Continuation<? super Unit> $completion) {
            return Unit.INSTANCE;
        }

        @Nullable
        public static Object onRealtimeMuteMessageReceived(@NotNull RealtimeMessageCallback $this,
                                                           @NotNull RealtimeMuteMessage message,
                                                           @NotNull Continuation<? super Unit> $completion) {
            return Unit.INSTANCE;
        }

        /**
         * Same immediate completion as the other defaults: a send result is dropped unless an
         * implementation overrides this handler.
         */
        @Nullable
        public static Object onRealtimeSendMessageReceived(@NotNull RealtimeMessageCallback $this,
                                                           @NotNull RealtimeSendMessage message,
                                                           @NotNull Continuation<? super Unit> $completion) {
            return Unit.INSTANCE;
        }
    }
}
