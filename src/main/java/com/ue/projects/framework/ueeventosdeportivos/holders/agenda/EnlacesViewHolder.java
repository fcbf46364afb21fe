/*
 * Renders a row of tappable text links beneath an agenda item from a list of NativeIds, and
 * reports each tap to a listener with the link's name, parent id and id. The row subclasses call
 * onBind after filling their own content.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener;

import java.util.List;

public class EnlacesViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout mEnlacesLayout;

    public EnlacesViewHolder(View itemView) {
        super(itemView);
        mEnlacesLayout = (LinearLayout) itemView.findViewById(R.id.directo_detalle_enlaces_container);
    }

    /**
     * Returns early when the layout has no link container. The container is otherwise cleared and
     * hidden before anything else, so a recycled row never keeps old links, and it stays hidden
     * for a null or empty list.
     */
    public void onBind(List<NativeIds> listaEnlaces, UEAgendaEnlaceClickListener listener) {

        if(mEnlacesLayout == null)
            return;

        mEnlacesLayout.removeAllViews();
        mEnlacesLayout.setVisibility(View.GONE);
        if(listaEnlaces == null || listaEnlaces.isEmpty())
            return;

        mEnlacesLayout.setVisibility(View.VISIBLE);
        for(final NativeIds nat : listaEnlaces){
            TextView txtView = new TextView(itemView.getContext());
            txtView.setText(nat.getName());
            txtView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.agenda_txt_link));
            txtView.setGravity(Gravity.CENTER);
            // The listener is checked at tap time, so a null listener gives links that show but do
            // nothing.
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onEnlaceClickListener(nat.getName(), nat.getIdParent(), nat.getId());
                    }
                }
            });
            // Width 0 with weight 1 gives every link an equal share of the row, for example a
            // third each with three links; the 50 px vertical padding sets the tap height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            txtView.setPadding(0, 50, 0, 50);
            txtView.setGravity(Gravity.CENTER);
            mEnlacesLayout.addView(txtView,params);
        }
    }

}
