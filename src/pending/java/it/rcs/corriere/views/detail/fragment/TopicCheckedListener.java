/*
 * Passes topic check changes to NoticiaDetailFragment: onChangeIcon hands the stored fragment and
 * the new checked flag to a static handler.
 */
package it.rcs.corriere.views.detail.fragment;

import it.rcs.corriere.views.detail.listener.OnTopicCheckedListener;

public final class TopicCheckedListener implements OnTopicCheckedListener {
    public final NoticiaDetailFragment f$0;

    public TopicCheckedListener(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // it.rcs.corriere.views.detail.listener.OnTopicCheckedListener
    public final void onChangeIcon(boolean z) {
        NoticiaDetailFragment.$r8$lambda$Zy9ryx0rXJDSQ9aHtkmEbfyzjDc(this.f$0, z);
    }
}
