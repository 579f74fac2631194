/*
 * Non-cancelable yes/no dialog that reports the user's choice to its host through the getBack
 * interface, which the host activity must implement. Yes calls isgetApp, closes the dialog and
 * finishes the activity held in StartActivity.off. No calls nogetApp and only closes the dialog.
 */
package com.example.asus.arts.fragdaliog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.example.asus.arts.R;
import com.example.asus.arts.page.StartActivity;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class FragUpData extends DialogFragment {
    private View root;
    private Button upYes,upNo;

    /**
     * Host-side callbacks: isgetApp is fired by the yes button and nogetApp by the no button.
     */
    public interface getBack{
        void isgetApp();
        void nogetApp();
    }


    public FragUpData() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root=inflater.inflate(R.layout.fragment_frag_up_data, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initData(root);
        // Without this, a back press or an outside tap would close the dialog with neither
        // callback fired.
        setCancelable(false);
        return root;
    }
    public void initData(View v)
    {
        upYes= (Button) v.findViewById(R.id.updata_yes);
        upNo= (Button) v.findViewById(R.id.updata_no);

        upYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is called before dismiss, while getActivity() still returns it. A host
                // that does not implement getBack throws ClassCastException here.
                getBack back = (getBack) getActivity();
                back.isgetApp();
                dismiss();
                // This runs after the callback and the dismiss, so the host has already been told
                // about the choice.
                StartActivity.off.finish();

            }
        });
        upNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack back = (getBack) getActivity();
                back.nogetApp();
                dismiss();
            }
        });
    }

}
