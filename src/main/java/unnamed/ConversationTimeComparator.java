/*
 * Orders pairs of timestamp and conversation so that the newest timestamp comes first when the
 * conversation list is sorted.
 */
package unnamed;

import android.support.v4.util.Pair;

import cn.evmerix.xiangjian.ui.fragment.ConversationFragment;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

public class ConversationTimeComparator implements Comparator {

	final ConversationFragment fragment;

	public ConversationTimeComparator(ConversationFragment fragment) {
		this.fragment = fragment;
	}

	public int compare(Object first, Object second) {
		// Casts both arguments to Pair, so any other element type throws ClassCastException.
		return this.compareByTimeDescending((Pair) first, (Pair) second);
	}

	public int compareByTimeDescending(Pair<Long, EMConversation> first, Pair<Long, EMConversation> second) {

		// Equal timestamps, as the same Long or equal values, give 0; otherwise 1 when the second
		// is larger, e.g. first 100 and second 200 gives 1, putting 200 before 100.
		return (first.first == second.first || first.first.longValue() == second.first.longValue())
				? 0 : (second.first.longValue() > first.first
				.longValue() ? 1 : -1);

	}
}
