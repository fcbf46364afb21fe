package com.ue.projects.framework.uecoreeditorial.noticias;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import it.rcs.corriere.R;

/**
 * Detail page of a redirect item. When its link belongs to the portal, the linked item is loaded
 * and shown by the detail fragment getNewFragment gives, inside this page; otherwise (or when the
 * load fails) the error view offers to open the link.
 */
public abstract class RedireccionDetailFragment extends UECMSItemDetailFragment<Object> {

    /**
     * Whether cmsItemURL is a link of the portal, which the app can show itself.
     */
    protected abstract boolean isFromPortal();

    /**
     * The detail fragment that shows the loaded item.
     */
    protected abstract Fragment getNewFragment();

    /**
     * The user asked to open the link outside the app.
     */
    public abstract void onClickOpenLink(View view);

    @Override
    protected int getErrorLayoutResource() {
        return R.layout.ue_cms_redireccion_item_error;
    }

    @Override
    protected void initCMSItem() {
        if (isFromPortal() && !TextUtils.isEmpty(getJSONFromUrl())) {
            showProgressView();
            launchCMSItemTask(getJSONFromUrl());
        } else {
            showErrorView();
        }
    }

    /**
     * Places the detail fragment of the loaded item in the page.
     */
    @Override
    protected void populateCMSItem() {
        if (cmsItem == null || getView() == null || !isAdded()) {
            return;
        }
        itemLoaded = true;
        showContentView();
        if (getView().findViewById(R.id.redireccion_fragment_content) != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.redireccion_fragment_content, getNewFragment())
                    .commitAllowingStateLoss();
        }
        onPopulateCMSItemFinish();
    }

    @Override
    protected void showErrorView() {
        super.showErrorView();
        if (errorView != null) {
            TextView link = errorView.findViewById(R.id.ue_cms_item_link_error_text);
            if (link != null) {
                String url = !TextUtils.isEmpty(cmsItemURL) ? cmsItemURL : (cmsItem != null ? cmsItem.getLinkRedireccion() : null);
                link.setText(url);
                link.setOnClickListener(this::onClickOpenLink);
            }
        }
    }
}
