/*
 * Caches the photo-pick row's circular image and its border. The fragment's click hook matches
 * this holder type to decide which rows open the photo picker.
 */
package com.solvavan.riza.app.background.image.custom;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/** ViewHolder声明，所有用到的view都找到，用属性保存起来备用，避免每次使用都要调用findViewById这种
 * 比较耗时的方法
 */
public final class PickImageItem$ViewHolder extends RecyclerView.ViewHolder {
    public final CircleImageView image;
    public final View border;

    public PickImageItem$ViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(2131362464);
        border = itemView.findViewById(2131362465);
    }
}
