/*
 * Wraps one inflated block holding a text field with a pen icon, an add-image button, and an image
 * area with a delete button. The text and image setters return the item so calls can be chained,
 * and the show methods switch each area between visible and gone. Text edits, add clicks and
 * delete clicks are forwarded to three optional listeners, each receiving this item, so a host
 * managing several items can tell which one raised the event.
 */
package com.zenromex.mobile.club.topicstrimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;

public class StringImageItem {
    
    /**
     * Changed only by showChoosedImage, so it reports whether the chosen-image area was last made
     * visible, not whether a bitmap was ever set.
     */
    private boolean showing = false;
    
    private View bodyView = null;
    private EditText editText = null;
    private ImageView editPen_img = null;
    private LinearLayout editAear_ll = null;
    
    private RelativeLayout addImage_rl = null;
    
    private RelativeLayout showImageAear_rl = null;
    private ImageView showImage_img = null;
    private ImageView deleteImage_img = null;
    
    /**
     * Each listener may be null, in which case its event is ignored. Setting one again replaces
     * the previous listener, so each event has at most one receiver.
     */
    private StringImageListener editListener = null;
    private StringImageListener addListener = null;
    private StringImageListener deleteListener = null;
    
    private ViewGroup parent = null;
    
    interface StringImageListener {
        
        void onResult(StringImageItem object);
    }
    
    public StringImageItem(Context context) {
        this(context, R.layout.publish_topic_string_image);
    }
    
    /**
     * The layout must contain the three views that get listeners below; if findViewById returns
     * null for any of them, registering the listener throws.
     */
    private StringImageItem(Context context, int bodyViewId) {
        
        bodyView = View.inflate(context, bodyViewId, null);
        editText = (EditText) bodyView.findViewById(R.id.edit_info);
        editPen_img = (ImageView) bodyView.findViewById(R.id.iv_pen);
        
        addImage_rl = (RelativeLayout) bodyView.findViewById(R.id.layout_add);
        editAear_ll = (LinearLayout) bodyView.findViewById(R.id.edit_aera_ll);
        showImageAear_rl = (RelativeLayout) bodyView.findViewById(R.id.layout_added);
        showImage_img = (ImageView) bodyView.findViewById(R.id.iv_image);
        deleteImage_img = (ImageView) bodyView.findViewById(R.id.iv_remove);
        
        editText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
                // The pen icon is shown only while the field holds no text and is hidden as soon
                // as any character is typed.
                if (editText.getText().toString().equals("")) {
                    
                    editPen_img.setVisibility(View.VISIBLE);
                } else {
                    editPen_img.setVisibility(View.GONE);
                }
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
                // Fires after every change, including programmatic ones, because EditText.setText
                // also runs text watchers.
                if (editListener != null)
                    editListener.onResult(StringImageItem.this);
            }
        });
        
        addImage_rl.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                if (addListener != null)
                    addListener.onResult(StringImageItem.this);
            }
        });
        
        deleteImage_img.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                if (deleteListener != null)
                    deleteListener.onResult(StringImageItem.this);
            }
        });
    }
    
    /**
     * 设置编辑框内容
     */
    public StringImageItem setContents(String contents) {
        
        // Because setText runs the watcher, this also updates the pen icon and notifies the edit
        // listener.
        editText.setText(contents);
        
        return this;
    }
    
    /**
     * 设置待显示的图片
     */
    public StringImageItem setImage(Bitmap bitmap) {
        
        // Leaves showing and the image area's visibility unchanged; callers call showChoosedImage
        // separately.
        showImage_img.setImageBitmap(bitmap);
        
        return this;
    }
    
    /**
     * 是否已经选了图片
     */
    public boolean getShowing() {
        
        return showing;
    }
    
    /**
     * 获取输入框文字内容
     */
    public String getContents() {
        
        return editText.getText().toString();
    }
    
    /**
     * 获取要上传的图片
     */
    public Bitmap getBitmapImage() {
        return showImage_img.getDrawingCache();
    }
    
    /**
     * 获取父控件
     */
    public View getBodyView() {
        
        return bodyView;
    }
    
    /**
     * GONE rather than INVISIBLE, so a hidden part takes no space in the layout.
     */
    private void show(View view, boolean visible) {
        if (visible)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }
    
    /**
     * 是否显示文本编辑框
     */
    public void showEditAera(boolean visible) {
        
        show(editAear_ll, visible);
    }
    
    /**
     * 是否显示已选图片
     */
    public void showChoosedImage(boolean visible) {
        
        show(showImageAear_rl, visible);
        // Kept in step with the visibility so that getShowing reflects the last call.
        showing = visible;
    }
    
    /**
     * 是否显示选择图片按钮
     */
    public void showAddImage(boolean visible) {
        
        show(addImage_rl, visible);
    }
    
    /**
     * 设置文本编辑框监听
     */
    public void setEditListener(StringImageListener listener) {
        
        editListener = listener;
    }
    
    /**
     * 设置添加图片按钮点击监听
     */
    public void setAddImageListener(StringImageListener listener) {
        
        addListener = listener;
    }
    
    /**
     * 设置删除图片按钮点击监听
     */
    public void setDeleteImageListener(StringImageListener listener) {
        
        deleteListener = listener;
    }
    
    public EditText getEditText() {
        return editText;
    }
    
    public ImageView getShowImageView() {
        return showImage_img;
    }
    
}
