/*
 * Binds a list of products to grid rows, and each row shows a name, a remotely loaded image, an
 * availability checkbox, a quantity field and a capture button. This adapter does not act on user
 * input itself but forwards it to the OnItemClick callback: capture taps, checkbox toggles with
 * the row's data, and quantity edits. Quantity edits are also written into the product model
 * before the callback runs.
 */
package com.example.dufil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dufil.db.DBHelper;
import com.example.dufil.model.ProductResponseModel1;
import com.example.dufil.utility.ApiUtils;

import java.util.List;

public class StockViewListAdapter extends BaseAdapter {
    Activity context;
    private final List<ProductResponseModel1> gridValues;
    String uni_id;
    String shop_id;
    DBHelper dbHelper;
    /**
     * Receives every row event, and it must be non-null because the listeners call it without a
     * check.
     */
    private OnItemClick mCallback;

    public StockViewListAdapter(Activity context, List<ProductResponseModel1> gridValues, String uni_id, String shop_id
            ,OnItemClick mCallback) {

        this.context = context;

        this.gridValues = gridValues;
        this.uni_id = uni_id;
        this.shop_id = shop_id;
        this.mCallback = mCallback;
        dbHelper = new DBHelper(context);

    }

    @Override
    public int getCount() {
        if (gridValues == null) {
            return 0;
        }

        return gridValues.size();
    }

    /**
     * Returns the position itself rather than the product; callers that need the model use
     * getGridValues.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    public List<ProductResponseModel1> getGridValues() {
        return gridValues;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // one view type per row, so rows are never recycled for other positions;
        // list views require at least one type even when empty
        return Math.max(1, getCount());
    }

    /**
     * Together with getViewTypeCount, this gives each position a type of its own; row 3 is type 3,
     * for example. So any convertView handed in for row 3 was built for row 3, and the checkbox
     * state and quantity text it holds stay with that product.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A fresh row looks up its child views once and stores them in the holder through setTag,
        // and later binds read them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.grid_item, null);


            holder.item_img_view = convertView.findViewById(R.id.img);
            holder.txt_item_name = convertView.findViewById(R.id.txt_item_name);
            holder.checkbox_item_name = convertView.findViewById(R.id.checkbox_item_name);
            holder.img_capture = convertView.findViewById(R.id.img_capture);
            holder.edit_item_number = convertView.findViewById(R.id.edit_item_number);

            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }


        final ViewHolder finalHolder = holder;
        holder.txt_item_name.setText(gridValues.get(position).getProduct_dis_name());
        // Each item needs a non-null image name, because trim() is called on it. The name is
        // appended to the API host's image path.
        getBitmapFromURL(ApiUtils.baseUrl() + "shop/product_image/" + gridValues.get(position).getProduct_image().trim(), holder.item_img_view);

        // Listeners are replaced on every bind, and each one captures this call's position, so a
        // tap reports the row currently shown.
        holder.img_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClick(position, finalHolder.img_capture);
            }
        });

        holder.checkbox_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checkbox state after the click decides the action. If it is checked, the
                // callback gets availability "1", the typed quantity and the product's image as an
                // add. If it is unchecked, the callback gets empty values and a null image as a
                // remove for the same position.
                if (finalHolder.checkbox_item_name.isChecked()) {
                    mCallback.setData(String.valueOf(position), String.valueOf(gridValues.get(position).getId()), "1", finalHolder.edit_item_number.getText().toString(), gridValues.get(position).getImg(),"add",gridValues.get(position));
                }else {
                    mCallback.setData(String.valueOf(position), "", "", "", null,"remove",gridValues.get(position));
                }
            }
        });

        // A recycled row keeps its field, so the watcher of the last bind is taken off first.
        holder.edit_item_number.removeTextChangedListener(holder.watcher);
        holder.edit_item_number.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field leaves the model's last quantity in place and fires no
                // callback. For example, deleting "12" one character at a time stores "1" after
                // the first keystroke, and the second keystroke changes nothing.
                if(s.length() != 0){
                    gridValues.get(position).setQty(s.toString());
                    mCallback.setQty(gridValues.get(position), position);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
        return rowView;

    }

    public static class ViewHolder {

        public ImageView imgPoster;
        public ImageView item_img_view;
        public ImageView img_capture;
        public TextView txt_item_name;
        public CheckBox checkbox_item_name;
        public EditText edit_item_number;
        public TextView tvTitle;
        public TextWatcher watcher;
    }

    /**
     * Spaces are the only characters escaped, so "red cap.png" becomes "red%20cap.png". Glide
     * decodes the image as a bitmap with a target size of 500 by 500 pixels and puts it into the
     * given view.
     */
    public void getBitmapFromURL(String strURL, ImageView image_short) {

        Glide.with(context).load(strURL.replace(" ", "%20"))
                .asBitmap().override(500, 500).into(image_short);

    }

    public interface OnItemClick {
        void onClick(int pos,ImageView imageView);
        void setData(String pos,String id,
                     String ave,String qty,Bitmap img,String status,ProductResponseModel1 productResponseModel1);
        void setQty(ProductResponseModel1 productResponseModel1,int position);

    }

}
