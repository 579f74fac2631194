/*
 * Borderless yes/no dialog: onCreateView inflates the layout, removes the dialog title and
 * background, then initData wires both buttons. Both buttons only dismiss the dialog, so neither
 * choice sends any result back to the host.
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

/**
 * A simple {@link DialogFragment} subclass.
 */
public class FragDelect extends DialogFragment {
    private View root;
    private Button upYes,upNo;


    public FragDelect() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root=inflater.inflate(R.layout.fragment_frag_delect, container, false);
        // The title feature has to be requested before the dialog's content is set, and the
        // DialogFragment sets that content after onCreateView returns, so this is the point where
        // it can still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initData(root);
        return root;
    }
    public void initData(View v)
    {
        upYes= (Button) v.findViewById(R.id.del_yes);
        upNo= (Button) v.findViewById(R.id.del_no);

        upYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming behaves the same as cancelling here: it closes the dialog and does
                // nothing more.
                dismiss();
            }
        });
        upNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
