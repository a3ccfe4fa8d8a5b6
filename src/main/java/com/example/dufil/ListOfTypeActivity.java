/*
 * Menu screen with four buttons, each opening a different activity: identity card, stock
 * availability, participation or branding. No data is passed in the intents, and this screen stays
 * on the back stack, so back returns here.
 */
package com.example.dufil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class ListOfTypeActivity extends AppCompatActivity {

    Button btn_parti, btn_brandin,btn_stock_avail,btn_identity_card;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_type);

        btn_parti=findViewById(R.id.btn_parti);
        btn_brandin=findViewById(R.id.btn_brandin);
        btn_stock_avail=findViewById(R.id.btn_stock_avail);
        btn_identity_card=findViewById(R.id.btn_identity_card);

        // Each listener starts its target activity with a plain explicit intent. This screen is
        // not finished, so it reappears when the user presses back.
        btn_identity_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ListOfTypeActivity.this, IdentityActivity.class);
                startActivity(intent);
            }
        });

        btn_stock_avail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ListOfTypeActivity.this, StockActivity.class);
                startActivity(intent);
            }
        });

        btn_parti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ListOfTypeActivity.this, ParticipationActivity.class);
                startActivity(intent);
            }
        });

        btn_brandin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ListOfTypeActivity.this, BrandingActivity.class);
                startActivity(intent);
            }
        });
    }
}
