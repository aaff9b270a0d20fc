/*
 * Screen that lists cities from DBManager, reloads the list on every edit of the search box, and
 * finishes with the tapped city's name as its result. showCities keeps the cities field and the
 * adapter rows in the same order, so a tapped position indexes straight into cities.
 */
package com.valvivel.core.citypicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.valvivel.core.citypicker.db.DBManager;
import com.valvivel.core.citypicker.model.City;
import com.valvivel.ltty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出城市库中的城市，可按名称或拼音搜索；选中后以 "picked_city_name" 返回城市名
 */
public class CityPickerActivity extends AppCompatActivity {

    /**
     * Extra key under which the picked name is returned with RESULT_OK.
     */
    private static final String KEY_PICKED_CITY = "picked_city_name";

    private DBManager dbManager;
    private List<City> cities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_widget_city_picker);
        // Creating DBManager copies the bundled database on first run, here on the main thread.
        dbManager = new DBManager(this);

        ListView listView = (ListView) findViewById(R.id.core_city_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Only the name is returned. The city id is not passed back.
                data.putExtra(KEY_PICKED_CITY, cities.get(position).name);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        EditText searchBox = (EditText) findViewById(R.id.core_city_search);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input made only of spaces counts as empty and shows all cities again.
                String keyword = s.toString().trim();
                // Each keystroke runs a fresh database query.
                showCities(keyword.length() == 0 ? dbManager.getAllCities() : dbManager.searchCity(keyword));
            }
        });

        findViewById(R.id.core_city_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fills the list before any typing, so an untouched search box shows every city.
        showCities(dbManager.getAllCities());
    }

    private void showCities(List<City> result) {
        // cities is replaced before the rows are rebuilt. By default, ArrayAdapter's clear and
        // each add notify the list view.
        cities = result;
        adapter.clear();
        for (City city : result) {
            adapter.add(city.name);
        }
    }
}
