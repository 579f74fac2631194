/*
 * Dialog that renames the user. On confirm it trims the entry and rejects an empty one with a
 * toast. Otherwise it posts the stored user id and the new name to the rename URL through
 * VolleyEntity. When a reply arrives it calls the host's editName.isSuccess, saves the name under
 * userInfo and closes. On a network error it shows a toast and stays open so the user can retry.
 * The host activity must implement editName.
 */
package com.example.asus.arts.fragdaliog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.page.StartActivity;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class FragEditName extends DialogFragment {
    private View root;
    private EditText editText;
    private String newName;
    private Button btnYes, btnNo;

    public FragEditName() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_frag_edit_name, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initData(root);
        return root;
    }

    public void initData(View v) {
        editText = (EditText) v.findViewById(R.id.fd_edittext);
        btnYes = (Button) v.findViewById(R.id.edit_yes);
        btnNo = (Button) v.findViewById(R.id.edit_no);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes input made only of spaces count as empty; for example "   "
                // becomes "" and takes the toast branch.
                newName = editText.getText().toString().trim();
                if (newName.equals("")) {
                    Tool.setShortToast(getActivity(), "用户名不可为空");
                } else {
                    String url = Url.getReviseName();
                    Map<String, String> map = new HashMap<>();
                    map.put("id", Tool.getXml(getActivity(), "userInfo","id"));
                    map.put("name", newName);
                    // The "editname" tag is what onDestroy cancels.
                    new VolleyEntity().volleyPost(url, "editname", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String data) {

                            // Any reply body counts as success, because the response is never
                            // inspected. The cast throws ClassCastException if the host activity
                            // does not implement editName.
                            editName eName = (editName) getActivity();
                            eName.isSuccess(newName);
                            Tool.setShortToast(getActivity(), "修改成功");
                            // Saving the name locally lets other screens that read userInfo/name
                            // show it without asking the server again.
                            Tool.putXml(getActivity(),"userInfo","name",newName);
                            // The dialog is dismissed only after the callback and the save, while
                            // getActivity() still returns the host.
                            dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Tool.setShortToast(getActivity(), "网络错误");
                        }
                    }, map);
                    System.out.println("url" + url);
                }

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by the host activity; isSuccess receives the trimmed name only after the server
     * has replied.
     */
    public interface editName {
        //接口成功回调
        void isSuccess(String name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the "editname" request still pending when the dialog goes away, before
        // getActivity() turns null.
        StartActivity.getHttpQueues().cancelAll("editname");
    }

}
