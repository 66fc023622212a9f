/*
 * Holds one shared comparator for friends list items; an inner comparator ranks items by inbox
 * message time and the outer one breaks its ties by created time.
 */
package com.taptap.sdk.relation.internal.datastore;

import com.taptap.sdk.relation.internal.model.FriendsListItem;

import org.jetbrains.annotations.NotNull;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class MessengerDataStoreKt {
    // Latest message time first (no message sorts last), then newest created time first
    @NotNull
    static final Comparator<FriendsListItem> friendsListComparator =
            new Comparator<FriendsListItem>() {
                @Override
                public int compare(FriendsListItem a, FriendsListItem b) {
                    Comparator<FriendsListItem> timeComparator =
                            new Comparator<FriendsListItem>() {
                                @Override
                                public int compare(FriendsListItem a, FriendsListItem b) {
                                    // Times of 0 or below become Long.MIN_VALUE, and b is passed
                                    // first to reverse the order: with a at 500 and b at 0,
                                    // compareValues(MIN_VALUE, 500) is negative, so a comes first.
                                    return ComparisonsKt.compareValues(
                                            (Long) (b.getMessageInboxInfo().getTime() > 0 ?
                                                    b.getMessageInboxInfo().getTime() :
                                                    Long.MIN_VALUE),
                                            (Long) ((a.getMessageInboxInfo().getTime() > 0) ?
                                                    a.getMessageInboxInfo().getTime() :
                                                    Long.MIN_VALUE));
                                }
                            };
                    int timeDiff = timeComparator.compare(a, b);
                    if (timeDiff != 0) {
                        return timeDiff;
                    } else {
                        // Reached when both times are equal or both are missing; b again goes
                        // first so the larger created time sorts earlier.
                        return ComparisonsKt.compareValues(b.getCreatedTime(), a.getCreatedTime());
                    }
                }
            };
}
