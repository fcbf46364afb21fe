/*
 * Shows a non-cancellable AlertDialog built from an UEAccessRule that getInstance stores in the
 * fragment's arguments. onAttach takes the host Activity as the listener, and onCreateDialog
 * chooses the buttons from the rule's link and labels. Each button dismisses the dialog and
 * reports the rule to the listener as either closed or link clicked. onDetach drops the listener
 * and the rule.
 */
package com.ue.projects.framework.ueversioncontrol.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;

public class VersionControlFragmentDialog extends DialogFragment {

    /**
     * Bundle key under which getInstance stores the rule and onCreate reads it back.
     */
    private static final String ARG_VC_RULE = "argvcrule";

    private UEAccessRule mRule;
    private VersionControlDialogListener mListener;


    /**
     * The framework recreates fragments through this empty constructor, so the rule has to arrive
     * through the arguments set by getInstance.
     */
    public VersionControlFragmentDialog() {

    }

    public static VersionControlFragmentDialog getInstance(UEAccessRule _rule) {
        VersionControlFragmentDialog fragment = new VersionControlFragmentDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VC_RULE, _rule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mRule stays null, and onCreateDialog dereferences it, so create the
        // fragment through getInstance.
        if (getArguments() != null) {
            mRule = getArguments().getParcelable(ARG_VC_RULE);
        }
        // Back presses and touches outside the dialog do not close it, so only a button can.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(mRule.getMessage());
        // If either the link or its label is empty, the dialog shows one positive button with
        // textButton, which reports a close. For example, a rule with a url but no link label
        // shows only that close button. Otherwise the link label becomes the positive button.
        if (TextUtils.isEmpty(mRule.getTextoUrl()) || TextUtils.isEmpty(mRule.getUrl())) {
            builder.setPositiveButton(mRule.getTextButton(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (mListener != null) {
                        mListener.onVCDialogClosed(mRule);
                    }
                }
            });
        } else {
            // With no textButton, the dialog offers only the link button, so the user cannot close
            // it without following the link.
            if(!TextUtils.isEmpty(mRule.getTextButton())){
                builder.setNeutralButton(mRule.getTextButton(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (mListener != null) {
                            mListener.onVCDialogClosed(mRule);
                        }
                    }
                });
            }
            builder.setPositiveButton(mRule.getTextoUrl(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (mListener != null) {
                        mListener.onVCDialogURLClicked(mRule);
                    }
                }
            });
        }
        // Also makes the built dialog non-cancellable, matching setCancelable(false) on the
        // fragment.
        builder.setCancelable(false);

        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host Activity does not implement VersionControlDialogListener, the cast fails,
        // and the method throws a ClassCastException that names the Activity.
        try {
            mListener = (VersionControlDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement VersionControlDialogListener");
        }
    }

    @Override
    public void onDetach() {
        // Clearing both fields means the detached fragment keeps no reference to the Activity, and
        // button clicks after detach are not reported.
        super.onDetach();
        mListener = null;
        mRule = null;
    }


    public interface VersionControlDialogListener {
        void onVCDialogClosed(UEAccessRule _rule);
        void onVCDialogURLClicked(UEAccessRule _rule);
    }
}
