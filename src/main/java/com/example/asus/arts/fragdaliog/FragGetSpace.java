/*
 * Non-cancelable yes/no dialog. Yes starts GetSpaceActivity and then closes the dialog; no only
 * closes it. No result is passed back to the activity that showed it.
 */
package com.example.asus.arts.fragdaliog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.example.asus.arts.R;
import com.example.asus.arts.page.GetSpaceActivity;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class FragGetSpace extends DialogFragment {

    private View root;
    private Button upYes,upNo;

    public FragGetSpace() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root=inflater.inflate(R.layout.fragment_frag_get_space, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initData(root);
        // With setCancelable(false), a back press or a tap outside the dialog cannot close it, so
        // one of the two buttons must be pressed.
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

                // The activity is started before dismiss, while the fragment is still attached and
                // getActivity() is non-null.
                startActivity(new Intent(getActivity(), GetSpaceActivity.class));
                dismiss();
            }
        });
        upNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining starts nothing; the dialog simply goes away.
                dismiss();
            }
        });
    }

}
