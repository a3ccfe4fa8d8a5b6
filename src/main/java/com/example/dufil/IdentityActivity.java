package com.example.dufil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Identity card screen: the signed-in user's name and card image, as sign-in stored them.
 */
public class IdentityActivity extends AppCompatActivity {

    TextView txt_user_name;
    ImageView img_identity_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_user_name = findViewById(R.id.txt_user_name);
        img_identity_card = findViewById(R.id.img_identity_card);

        txt_user_name.setText(Preference.getPreferences(this, "user_name"));
        // The card's file name goes after the folder URL that login handed out.
        String url = Preference.getPreferences(this, "user_img_url") + Preference.getPreferences(this, "user_img_name");
        Glide.with(this).load(url.replace(" ", "%20"))
                .asBitmap().override(500, 500).into(img_identity_card);
    }
}
