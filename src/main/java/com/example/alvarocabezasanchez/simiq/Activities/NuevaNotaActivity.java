/*
 * Lets the user add a piece of equipment. A dropdown that cannot be typed into offers the names
 * from equipos; the add button stores the chosen name through NotasDataSource.crearNota, returns
 * RESULT_OK and closes. An empty choice shows a toast and keeps the screen open. The data source
 * is opened in onCreate and onResume and closed in onPause.
 */
package com.example.alvarocabezasanchez.simiq.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.example.alvarocabezasanchez.simiq.R;
import com.example.alvarocabezasanchez.simiq.ddbb.NotasDataSource;

import java.util.ArrayList;
import java.util.Arrays;

public class NuevaNotaActivity extends Activity implements TextWatcher {
	public static int resultCode = 10;
	private AutoCompleteTextView txtNota;
	private Button btnAgregar;
	private NotasDataSource dataSource;

	private ArrayAdapter<String> listAdapter ;
	private equipos equipment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nueva_nota);

		// creamos nuestro source de datos
		dataSource = new NotasDataSource(this);
		dataSource.open();
		ArrayList<String> optionlista = new ArrayList<String>();
		equipment = new equipos();
		// The dropdown offers exactly the equipos names, in their array order.
		optionlista.addAll(Arrays.asList(equipment.elem));
		listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, optionlista);
		txtNota = findViewById(R.id.txtNota);
		txtNota.setAdapter(listAdapter);
		// TYPE_NULL keeps the soft keyboard away, so text reaches txtNota only by picking from the
		// dropdown.
		txtNota.setInputType(InputType.TYPE_NULL);
		txtNota.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				txtNota.showDropDown();
				// Returning false lets the touch continue to the view's own handling after the
				// list is shown.
				return false;
			}
		});



		btnAgregar = findViewById(R.id.btnAgregar);
		btnAgregar.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
		btnAgregar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				btnAgregar.getBackground().setColorFilter(Color.parseColor("#339999"), PorterDuff.Mode.MULTIPLY);
				String textoNota = txtNota.getText().toString();

				// Nothing has been picked yet; the button goes back to its normal tint and the
				// toast asks for a choice.
				if(textoNota.length() != 0){
					// The saved note text is the exact equipment name, which MainActivity later
					// compares to choose the editable fields.
					dataSource.crearNota(textoNota);
					setResult(Activity.RESULT_OK);
					finish();
				}
				else{
					btnAgregar.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
					Toast.makeText(getApplicationContext(), "You have not included any equipment!",
							Toast.LENGTH_SHORT).show();

				}
			}
		});



	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens the data source that onPause closed.
		dataSource.open();
	}

	/**
	 * The data source is closed on every pause and reopened in onResume.
	 */
	@Override
	protected void onPause() {
		// cerramos la conexión
		dataSource.close();
		super.onPause();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {


	}
}
