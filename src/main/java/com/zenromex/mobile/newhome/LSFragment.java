package com.zenromex.mobile.newhome;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.ObjectMapper;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;

/**
 * Base of the app's fragments. The subclass builds its view in {@link #initViews(ViewGroup)} and
 * leaves it in {@link #body}; a title bar in it (titleLeft, titleRight) calls
 * {@link #leftAction()} and {@link #rightAction()}.
 */
public class LSFragment extends Fragment implements View.OnClickListener {

    protected View body;
    /** Reads the JSON that a subclass requests by hand. */
    protected final ObjectMapper mapper = new ObjectMapper();

    /** postMessage codes: show the wait dialog (obj: its text), close it, toast obj. */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return true;
            }
            switch (msg.what) {
                case 1:
                    DialogManager.getInstance().startWaiting(getActivity(), null, msg.obj == null ? null : msg.obj.toString());
                    return true;
                case 2:
                    DialogManager.getInstance().stopWaitting();
                    return true;
                case 3:
                    Common.toast(getActivity(), String.valueOf(msg.obj));
                    return true;
                default:
                    return false;
            }
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initViews(container);
        if (body != null) {
            View left = body.findViewById(R.id.titleLeft);
            if (left != null) {
                left.setOnClickListener(this);
            }
            View right = body.findViewById(R.id.titleRight);
            if (right != null) {
                right.setOnClickListener(this);
            }
        }
        return body;
    }

    /** A view of body, the layout that initViews made. */
    public <T extends View> T findViewById(int id) {
        return body.findViewById(id);
    }

    public FragmentActivity getLSActivity() {
        return getActivity();
    }

    protected void initViews(ViewGroup container) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleLeft) {
            leftAction();
        } else if (v.getId() == R.id.titleRight) {
            rightAction();
        }
    }

    protected void leftAction() {
    }

    protected void rightAction() {
    }

    /** Registers with the hosting activity, as an activity's own registerReceiver does. */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        getActivity().registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    public void postMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void postMessage(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }
}
