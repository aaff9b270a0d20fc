/*
 * Demo fragment with one button that, when clicked, asks for the camera permission through
 * PermissionDispatcher and logs which outcome the observer reports.
 */
package com.valvivel.ltty.demo;

import android.Manifest.permission;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvivel.core.fragment.SuperFragment;
import com.valvivel.core.permission.per.PermissionDispatcher;
import com.valvivel.core.permission.per.PermissionObserver;
import com.valvivel.ltty.R;

import java.util.Arrays;

public class ChildOneFragment extends SuperFragment{
    private Button btnRequestPermission;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_child1, container, false);
        // The button is looked up here but wired in onViewCreated, which runs after onCreateView
        // returns, so the field is set before the listener uses it.
        btnRequestPermission = (Button) inflate.findViewById(R.id.btn_ChildRequestPermission);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnRequestPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // with(this) ties the request to this fragment; a new observer is built on each
                // click, so each press makes a separate request.
                PermissionDispatcher.with(ChildOneFragment.this).request(permission.CAMERA).subscribe(new PermissionObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onGranted() {
                        Log.d("a","onGranted: ");
                    }

                    @Override
                    public void onDenied(String[] permission) {
                        // Arrays.toString prints the permission array, for example
                        // [android.permission.CAMERA] when only the camera request is refused.
                        Log.d("a","onDenied: " + Arrays.toString(permission));

                    }

                    @Override
                    public void onDeniedForever(String[] permission) {
                        // Logged under the same tag "a" as the other outcomes, so all three can be
                        // filtered together.
                        Log.d("a","onDeniedForever: " + Arrays.toString(permission));
                    }
                });
            }
        });
    }
}
