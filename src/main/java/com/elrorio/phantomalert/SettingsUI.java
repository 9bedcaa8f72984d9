/*
 * Lets the user view and edit one stored settings record through check boxes and drop-down
 * spinners. onCreate opens CameraDB, takes the first Settings record into `set` and fills every
 * control from it. Check boxes write into `set` as soon as they are clicked. Spinners are read
 * only when button1 is pressed: clicker1 turns each selected label back into a stored number,
 * saves through saveSettings, closes the database and finishes. button2 closes and finishes
 * without writing. Each label-to-number table appears twice, once in onCreate and once in
 * clicker1, so the two copies must change together.
 */
package com.elrorio.phantomalert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class SettingsUI extends Activity {
    /**
     * Labels for spinner s5; clicker1 turns positions 0 to 3 into the fav2 values 0, 1, 7 and 14,
     * and onCreate maps them back the same way.
     */
    private static final String[] mStrings = { "Data will be loaded manually", "Once a day","Once a week", "Every two weeks", };
	/**
	 * Labels for spinner s2; the stored timer_wait_period is the label's seconds times 1000, e.g.
	 * "6 seconds" becomes 6000.
	 */
	private static final String[] mStrings2 = { "3 seconds", "4 seconds","5 seconds", "6 seconds", "7 seconds", "8 seconds", "9 seconds", "10 seconds" };
	/**
	 * Radius labels for spinner s3; the stored radius is the same number as the label text.
	 */
	private static final String[] mStrings3 = { "15", "20", "25", "40", "50","75", "100"};
    private static final String[] mStrings4 = { "200", "250", "300", "350","400", "450", "500", "550"};
    private static final String[] mStrings6 = { "50", "100", "150", "200","250", "300"};
    /**
     * Labels for spinner s7; positions 0 to 4 store Reserved7 as 0 to 4, and the last entry stores
     * -1.
     */
    private static final String[] mStrings7 = { "Always Play", "Play once per POI instance","Play twice per POI instance", "Play three times per POI instance","Play four times per POI instance", "Force Play TTS for Flashing Alerts"};
	/**
	 * Labels for spinner sReal; Reserved8 stores the position in this array (0 to 8), not the
	 * amount shown.
	 */
	private static final String[] mReal1 = { "$200,000","$300,000","$400,000","$500,000","$600,000","$700,000","$750,000","$800,000","$900,000" };
	/**
	 * Speed labels used when Reserved5 is true; "Disabled" stores 0 and the others store their
	 * number, e.g. "125 kph" becomes 125.
	 */
	private static final String[] mSpeed1 = { "Disabled","110 kph","120 kph","125 kph","130 kph","135 kph","140 kph","150 kph" };
    /**
     * Speed labels used when Reserved5 is false; "Disabled" stores 0 and the others store their
     * number.
     */
    private static final String[] mSpeed2 = { "Disabled","50 mph","55 mph","60 mph","65 mph","70 mph","75 mph","80 mph" };
	/**
	 * Scale for threshSpinner slots 0 to 11: "Disabled" stands for 0 and every other label for its
	 * own number.
	 */
	private static final String[] threshStrings = { "Disabled","100","150","200","300","400","500","600"};
    /**
     * Scale for threshSpinner slot 12 only, with the same rule: "Disabled" is 0 and the others are
     * their number.
     */
    private static final String[] threshStrings1 = { "Disabled","500","1000","1500","2000","2500","3000","3500"};
	/**
	 * Slots 0 to 9 hold the ten distance-tolerance spinners, and slots 10 to 12 hold the spinners
	 * for poiDistanceTolerance, fav3 and Reserved10. Because the array is static, each onCreate
	 * overwrites it with the views of the newest screen.
	 */
	private static Spinner[] threshSpinner = new Spinner[13];
	/**
	 * Ten tolerance values parsed from set.versionID in onCreate; setThresholdString updates them
	 * and writes them back into versionID.
	 */
	int [] distanceTolerances = new int[10];
	
	ArrayAdapter<String> adapterThreshold0;
	ArrayAdapter<String> adapterThreshold1;
	ArrayAdapter<String> adapterThreshold2;
	ArrayAdapter<String> adapterThreshold3;
	ArrayAdapter<String> adapterThreshold4;
	ArrayAdapter<String> adapterThreshold5;
	ArrayAdapter<String> adapterThreshold6;
	ArrayAdapter<String> adapterThreshold7;
	ArrayAdapter<String> adapterThreshold8;
	ArrayAdapter<String> adapterThreshold9;
	ArrayAdapter<String> adapterThresholdReal;
	ArrayAdapter<String> adapterThresholdRest;
	ArrayAdapter<String> adapterThresholdTrafficCam;
	
	/**
	 * Assigned in onCreate and read by clicker1 on save, so clicker1 depends on onCreate having
	 * run.
	 */
	Spinner s2;
	Spinner s3;
	Spinner s7;
	Spinner s1;	
	Spinner s5;
	Spinner sReal;
	Spinner sSpeed1;
	Button button1;
	Button button2;
	CheckBox check1;
	/**
	 * Used by radio_listener as the context for its toast.
	 */
	Context mcontext;
	/**
	 * Opened in onCreate; closed by whichever button ends the screen.
	 */
	CameraDB cameraDB;
	/**
	 * The record being edited. Check box listeners and clicker1 change it in place, and
	 * saveSettings writes it out.
	 */
	Settings set;

	/**
	 * Finds the spinner, attaches the adapter and selects the position whose threshStrings value
	 * equals dist, e.g. 300 selects position 4. If dist matches no entry (say 250), no selection
	 * call is made and the spinner keeps its default position.
	 */
	private Spinner setThreshold(int num, ArrayAdapter<String> adapt, int dist) {
		Spinner sp = (Spinner)findViewById(num);
		adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adapt);		
		if(dist==0) sp.setSelection(0);
		else if(dist==100) sp.setSelection(1);
		else if(dist==150) sp.setSelection(2);
        else if(dist==200) sp.setSelection(3);
		else if(dist==300) sp.setSelection(4);
		else if(dist==400) sp.setSelection(5);
        else if(dist==500) sp.setSelection(6);
		else if(dist==600) sp.setSelection(7);
        return(sp);
	}
	
    /**
     * Same as setThreshold but on the threshStrings1 scale, e.g. 2000 selects position 4; an
     * unlisted value leaves the default position.
     */
    private Spinner setThreshold1(int num, ArrayAdapter<String> adapt, int dist) {
        Spinner sp = (Spinner)findViewById(num);
        adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapt);
        if(dist==0) sp.setSelection(0);
        else if(dist==500) sp.setSelection(1);
        else if(dist==1000) sp.setSelection(2);
        else if(dist==1500) sp.setSelection(3);
        else if(dist==2000) sp.setSelection(4);
        else if(dist==2500) sp.setSelection(5);
        else if(dist==3000) sp.setSelection(6);
        else if(dist==3500) sp.setSelection(7);
        return(sp);
    }

    /**
     * Shows a short toast with the clicked radio button's text.
     */
    View.OnClickListener radio_listener = new View.OnClickListener() {
	    public void onClick(View v) {
	        RadioButton rb = (RadioButton) v;
	        Toast.makeText(mcontext, rb.getText(), Toast.LENGTH_SHORT).show();
	    }
	};
	
	/**
	 * Makes sure the settings table exists, then passes every field of `set` to
	 * insertSettingsInfo. The arguments are positional, so their order must stay matched to
	 * insertSettingsInfo's parameter list. Success or failure is only logged, so the user is not
	 * told when saving fails.
	 */
	private void saveSettings()
	{
        this.cameraDB.CreateSettingsTable();
        if(this.cameraDB.insertSettingsInfo(set.speechToggle,set.alertsToggle,set.autoCompassToggle,set.autoStartMode,set.licenseAcceptedByUser,
                set.lat,set.lon,set.radius,set.poiDistanceTolerance,
                set.fav1,set.fav2,set.fav3,set.Reserved7, set.whichLocation,set.userType,
                set.Reserved3,set.Reserved1,set.Reserved2,set.Reserved4,set.Reserved5,

                set.PhantomReserved1,set.PhantomReserved2,set.PhantomReserved3,set.PhantomReserved4,
                set.PhantomReserved5,set.PhantomReserved6,set.PhantomReserved7,set.PhantomReserved8,
                set.PhantomReserved9,set.PhantomReserved13,
                set.PhantomReserved10,set.PhantomReserved11,set.PhantomReserved12, set.Reserved8,set.Reserved6,

                set.timer_wait_period,set.trialExpirationDate,set.Reserved9,set.versionID,
                set.CameraURL,set.PhantomURL,set.GenericPOIURL,set.Reserved11,
                set.Reserved12, set.Reserved13,set.Reserved10,set.Reserved14))
            Log.i("Settings Saved","");
        else Log.i("Unable to Save Settings","");
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {          
        super.onCreate(savedInstanceState);
        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must be called before setContentView, or Android throws.
        setContentView(R.layout.settings);
        mcontext=this;
        this.button1=(Button)this.findViewById(R.id.button1);
        this.button2=(Button)this.findViewById(R.id.button2);
        getIntent();
        this.cameraDB = new CameraDB(this);
        // The database must be open before readSettingsInfo is called, and it stays open until a
        // button closes it.
        this.cameraDB.open();
        List<Settings> settings = cameraDB.readSettingsInfo();
        // Only the first record is edited; an empty list would make get(0) throw
        // IndexOutOfBoundsException.
        set = settings.get(0);
        // Each check box listener copies the box's new state straight into `set`; nothing reaches
        // the database until clicker1 saves.
        final CheckBox checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
        checkbox1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox1.isChecked())
            	{
            		set.speechToggle=true;
            	}
            	else
            	{
            		set.speechToggle=false;
            	}
            }
        });
        final CheckBox checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
        checkbox2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox2.isChecked())
            	{
            		set.alertsToggle=true;
            	}
            	else
            	{
            		set.alertsToggle=false;
            	}
            }
        });
        final CheckBox checkbox4 = (CheckBox) findViewById(R.id.checkbox4);
        checkbox4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox4.isChecked())
            	{
            		set.autoCompassToggle=true;
            	}
            	else
            	{
            		set.autoCompassToggle=false;
            	}
            }
        });
        final CheckBox checkbox5 = (CheckBox) findViewById(R.id.checkbox5);
        checkbox5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox5.isChecked())
            	{
            		set.autoStartMode=true;
            	}
            	else
            	{
            		set.autoStartMode=false;
            	}
            }
        });
        final CheckBox checkbox6 = (CheckBox) findViewById(R.id.checkbox6);
        checkbox6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox6.isChecked())
            	{
            		set.Reserved2=true;
            	}
            	else
            	{
            		set.Reserved2=false;
            	}
            }
        });
        final CheckBox checkbox7 = (CheckBox) findViewById(R.id.checkbox7);
        checkbox7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox7.isChecked())
            	{
            		set.Reserved3=true;
            	}
            	else
            	{
            		set.Reserved3=false;
            	}
            }
        });
        final CheckBox checkbox8 = (CheckBox) findViewById(R.id.checkbox8);
        checkbox8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox8.isChecked())
            	{
            		set.Reserved4=true;
            	}
            	else
            	{
            		set.Reserved4=false;
            	}
            }
        });
        final CheckBox checkbox9 = (CheckBox) findViewById(R.id.checkbox9);
        checkbox9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox9.isChecked())
            	{
            		set.Reserved5=true;
            	}
            	else
            	{
            		set.Reserved5=false;
            	}
            }
        });
        final CheckBox checkbox20 = (CheckBox) findViewById(R.id.checkbox20);
        checkbox20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox20.isChecked())
            	{
            		set.PhantomReserved10=true;
            	}
            	else
            	{
            		set.PhantomReserved10=false;
            	}
            }
        });
        // This box is stored as the string "Yes" or "No", not as a boolean.
        final CheckBox checkbox10 = (CheckBox) findViewById(R.id.checkbox10);
        checkbox10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox10.isChecked())
            	{
            		set.Reserved14="Yes";
            	}
            	else
            	{
            		set.Reserved14="No";
            	}
            }
        });

       
        // versionID holds the ten distance tolerances as "a, b, c, ..."
        String tmp1=set.versionID;
        // Each value in versionID is followed by a comma and a space, which is why the next search
        // starts at pos+2. For "100, 200, " the first pass reads 100 and leaves "200, ", the
        // second reads 200 and leaves "", and passes 2 to 9 find no comma and store 0. A piece
        // that is not a number would make parseInt throw NumberFormatException.
        for(int ii=0;ii<10;ii++)
        {
	   		int pos=tmp1.indexOf(',');
	   		if(pos>=0)
	   		{
	   			distanceTolerances[ii]=Integer.parseInt(tmp1.substring(0, pos));
	   			tmp1=tmp1.substring(pos+2);
	   		}
	   		else distanceTolerances[ii]=0;
        }
        // These adapters are locals of onCreate. Only adapterThreshold0 and
        // adapterThresholdTrafficCam are passed to the spinners below.
        ArrayAdapter<String> adapterThreshold0 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThreshold1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThreshold2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThreshold3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThreshold4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThreshold5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThreshold6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThreshold7 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThreshold8 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThreshold9 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThresholdReal = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);        	   
        ArrayAdapter<String> adapterThresholdRest = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings);
        ArrayAdapter<String> adapterThresholdTrafficCam = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, threshStrings1);
	
	   	// Slots 0 to 11 all share adapterThreshold0 and so all show threshStrings; each slot's
	   	// starting position comes from the matching tolerance value.
	   	this.threshSpinner[0]=setThreshold(R.id.thresh0,adapterThreshold0,distanceTolerances[0]);
	   	this.threshSpinner[1]=setThreshold(R.id.thresh1,adapterThreshold0,distanceTolerances[1]);
	   	this.threshSpinner[2]=setThreshold(R.id.thresh2,adapterThreshold0,distanceTolerances[2]);
	   	this.threshSpinner[3]=setThreshold(R.id.thresh3,adapterThreshold0,distanceTolerances[3]);
	   	this.threshSpinner[4]=setThreshold(R.id.thresh4,adapterThreshold0,distanceTolerances[4]);
	   	this.threshSpinner[5]=setThreshold(R.id.thresh5,adapterThreshold0,distanceTolerances[5]);
	   	this.threshSpinner[6]=setThreshold(R.id.thresh6,adapterThreshold0,distanceTolerances[6]);
	   	this.threshSpinner[7]=setThreshold(R.id.thresh7,adapterThreshold0,distanceTolerances[7]);
	   	this.threshSpinner[8]=setThreshold(R.id.thresh8,adapterThreshold0,distanceTolerances[8]);
	   	this.threshSpinner[9]=setThreshold(R.id.thresh9,adapterThreshold0,distanceTolerances[9]);
	   	// Slots 10 and 11 reuse the threshStrings mapping for poiDistanceTolerance and fav3; fav3
	   	// stores the last entry as 20000, as clicker1 writes it. Slot 12 uses the threshStrings1
	   	// scale for Reserved10.
	   	this.threshSpinner[10]=setThreshold(R.id.spinnerreal2,adapterThreshold0,set.poiDistanceTolerance);       
	   	this.threshSpinner[11]=setThreshold(R.id.spinnerrest1,adapterThreshold0,set.fav3==20000?600:set.fav3);
        this.threshSpinner[12]=setThreshold1(R.id.spinnertraff1,adapterThresholdTrafficCam,set.Reserved10);
	   	        
        // Attached after the spinners are set up. Like the earlier boxes, it writes to `set` only
        // when clicked.
        final CheckBox checkbox19 = (CheckBox) findViewById(R.id.checkbox19);
        checkbox19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox19.isChecked())
            	{
            		set.PhantomReserved11=true;
            	}
            	else
            	{
            		set.PhantomReserved11=false;
            	}
            }
        });
        final CheckBox checkbox21 = (CheckBox) findViewById(R.id.checkbox21);
        checkbox21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkbox21.isChecked())
            	{
            		set.PhantomReserved12=true;
            	}
            	else
            	{
            		set.PhantomReserved12=false;
            	}
            }
        });
    	// setChecked does not fire an OnClickListener, so restoring the boxes here does not write
    	// back into `set`. Only true values are applied; a false value leaves the box in whatever
    	// state the layout gives it.
    	if(set.speechToggle) checkbox1.setChecked(true);
    	if(set.alertsToggle) checkbox2.setChecked(true);
    	if(set.autoCompassToggle) checkbox4.setChecked(true);
    	if(set.autoStartMode) checkbox5.setChecked(true);
    	if(set.Reserved2) checkbox6.setChecked(true);
    	if(set.Reserved3) checkbox7.setChecked(true);
    	if(set.Reserved4) checkbox8.setChecked(true);
    	if(set.Reserved5) checkbox9.setChecked(true);
    	if(set.PhantomReserved10) checkbox20.setChecked(true);
    	if(set.PhantomReserved11) checkbox19.setChecked(true);
        if(set.PhantomReserved12) checkbox21.setChecked(true);
        // The null check keeps compareTo from being called on null; only an exact "Yes" ticks the
        // box.
        if(set.Reserved14==null) {}
        else if(set.Reserved14.compareTo("Yes")==0) checkbox10.setChecked(true);
        
        sReal = (Spinner)findViewById(R.id.spinnerreal1);
        ArrayAdapter<String> adapterReal = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mReal1);
        adapterReal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sReal.setAdapter(adapterReal);
     
        // Reserved8 is used directly as the position in mReal1; a value outside 0 to 8 leaves the
        // default selection.
        if(set.Reserved8==0)
        	sReal.setSelection(0);
        else if(set.Reserved8==1)
        	sReal.setSelection(1);
        else if(set.Reserved8==2)
        	sReal.setSelection(2);
        else if(set.Reserved8==3)
        	sReal.setSelection(3);
        else if(set.Reserved8==4)
        	sReal.setSelection(4);
        else if(set.Reserved8==5)
        	sReal.setSelection(5);
        else if(set.Reserved8==6)
        	sReal.setSelection(6);
        else if(set.Reserved8==7)
        	sReal.setSelection(7);
        else if(set.Reserved8==8)
        	sReal.setSelection(8);

        // The city list depends on Reserved1: mStringsPremium when it is true, mStrings otherwise.
        s1 = (Spinner)findViewById(R.id.spinner1);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, POI.mStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        ArrayAdapter<String> adapterPremium = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, POI.mStringsPremium);
        adapterPremium.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
	    
        if(set.Reserved1)
	    	s1.setAdapter(adapterPremium);
        else
	    	s1.setAdapter(adapter);

	   	   	 
    	// Selects the first row jj, within POI.numCities for the current Reserved1, whose
    	// trafficCameras[jj][0] equals whichLocation. The label at position jj and trafficCameras
    	// row jj are treated as the same city, and clicker1 uses the same index relation when
    	// saving.
    	for(int jj=0;jj<POI.numCities(set.Reserved1);jj++)
    	{
    		if(set.whichLocation==POI.trafficCameras[jj][0])
    		{
    			s1.setSelection(jj);
    			break;
    		}
    	}

        
        s2 = (Spinner)findViewById(R.id.spinner2);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrings2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);        
        s2.setAdapter(adapter2);        
        // timer_wait_period is in milliseconds, e.g. 5000 selects "5 seconds" at position 2; an
        // unlisted value leaves the default.
        if(set.timer_wait_period==3000)
        	s2.setSelection(0);
        else if(set.timer_wait_period==4000)
        	s2.setSelection(1);
	    else if(set.timer_wait_period==5000)
	    	s2.setSelection(2);
	    else if(set.timer_wait_period==6000)
	    	s2.setSelection(3);
	    else if(set.timer_wait_period==7000)
	    	s2.setSelection(4);
	    else if(set.timer_wait_period==8000)
	    	s2.setSelection(5);
	    else if(set.timer_wait_period==9000)
	    	s2.setSelection(6);
	    else if(set.timer_wait_period==10000)
	    	s2.setSelection(7);
	    
	    s3 = (Spinner)findViewById(R.id.spinner3);
	    ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrings3);
	    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    s3.setAdapter(adapter3);
        // When Reserved5 is true only the caption changes to kilometres; the stored radius numbers
        // are the same in both cases.
        if(set.Reserved5)
             ((TextView)findViewById(R.id.textviewradar3)).setText("Radius (Kilometers) to load for PhantomAlert data");
	    // Unlike the other chains, this one ends in an else: any radius that is not 15, 20, 25,
	    // 40, 50 or 75 (for example 100 or 30) selects position 6, "100".
	    if(set.radius==15)
	    	s3.setSelection(0);
	    else if(set.radius==20)
	    	s3.setSelection(1);
	    else if(set.radius==25)
	    	s3.setSelection(2);
	    else if(set.radius==40)
	    	s3.setSelection(3);
	    else if(set.radius==50)
	    	s3.setSelection(4);
        else if(set.radius==75)
            s3.setSelection(5);
	    else
	    	s3.setSelection(6);

	    s7 = (Spinner)findViewById(R.id.spinner7);
	    ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrings7);
	    adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    s7.setAdapter(adapter7);
	    // Reserved7 values 0 to 4 select the same position, and -1 selects the last entry at
	    // position 5.
	    if(set.Reserved7==0)
	    	s7.setSelection(0);
	    else if(set.Reserved7==1)
	    	s7.setSelection(1);
	    else if(set.Reserved7==2)
	    	s7.setSelection(2);
	    else if(set.Reserved7==3)
	    	s7.setSelection(3);
	    else if(set.Reserved7==4)
	    	s7.setSelection(4);
	    else if(set.Reserved7==-1)
	    	s7.setSelection(5);

        s5 = (Spinner)findViewById(R.id.spinner5);
        ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrings);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s5.setAdapter(adapter5);
	    // fav2 holds 0, 1, 7 or 14, which select positions 0 to 3.
	    if(set.fav2==0)
	    	s5.setSelection(0);
	    else if(set.fav2==1)
	    	s5.setSelection(1);
	    else if(set.fav2==7)
	    	s5.setSelection(2);
	    else if(set.fav2==14)
	    	s5.setSelection(3);

        sSpeed1 = (Spinner)findViewById(R.id.spinnerSpeed);
        ArrayAdapter<String> adapterSpeed1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mSpeed1);
        adapterSpeed1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapterSpeed2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mSpeed2);
        adapterSpeed2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Reserved5 decides both the speed list and the unit. When it is false, the mph list is
        // used and the caption is set to miles per hour; when true, the kph list is used. In both
        // branches any value not listed, e.g. 80 mph or 150 kph, selects position 7.
        if(set.Reserved5==false)
        {
            ((TextView)findViewById(R.id.speed1)).setText("Speed (Miles per hour) to alert at");
            sSpeed1.setAdapter(adapterSpeed2);
            if(set.Reserved9==0) sSpeed1.setSelection(0);
            else if(set.Reserved9==50) sSpeed1.setSelection(1);
            else if(set.Reserved9==55) sSpeed1.setSelection(2);
            else if(set.Reserved9==60) sSpeed1.setSelection(3);
            else if(set.Reserved9==65) sSpeed1.setSelection(4);
            else if(set.Reserved9==70) sSpeed1.setSelection(5);
            else if(set.Reserved9==75) sSpeed1.setSelection(6);
            else sSpeed1.setSelection(7);
        }
        else
        {
            sSpeed1.setAdapter(adapterSpeed1);
            if(set.Reserved9==0) sSpeed1.setSelection(0);
            else if(set.Reserved9==110) sSpeed1.setSelection(1);
            else if(set.Reserved9==120) sSpeed1.setSelection(2);
            else if(set.Reserved9==125) sSpeed1.setSelection(3);
            else if(set.Reserved9==130) sSpeed1.setSelection(4);
            else if(set.Reserved9==135) sSpeed1.setSelection(5);
            else if(set.Reserved9==140) sSpeed1.setSelection(6);
            else sSpeed1.setSelection(7);
        }

        // The buttons are wired last, after every field that clicker1 reads has been assigned.
        button1.setOnClickListener(new clicker1());        
        button2.setOnClickListener(new clicker2());        
    }
    
	/**
	 * Stores one tolerance and rebuilds all of versionID from the ten values, each followed by ",
	 * ". For example, setting slot 1 to 200 when the others are 0 gives "0, 200, 0, 0, 0, 0, 0, 0,
	 * 0, 0, ". The trailing separator lets the parse loop in onCreate find a comma after the tenth
	 * value too.
	 */
	void setThresholdString(int which, int value)
	{
		String ret="";
		distanceTolerances[which]=value;
		for(int ii=0;ii<10;ii++)
		{			
			ret+=Integer.toString(distanceTolerances[ii]);
			ret+=", ";
		}
		set.versionID=ret;
	}

    @Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

   
    /**
     * Save handler. It reads each spinner's selected label, turns it back into the stored value
     * using the same tables onCreate used, then saves and closes.
     */
    class clicker1 implements View.OnClickListener {
    	public void onClick(View v) {
    		int ii;
	    	String ss1 = (String) s1.getSelectedItem();
            if(set.Reserved1)
            {
                // The loop has no break, so the last label that matches sets whichLocation; if
                // none matches, whichLocation stays unchanged. The index jumps from the label
                // array to the same row of trafficCameras.
                for(ii=0;ii<POI.numCities(set.Reserved1);ii++)
		    	{
		    		if(ss1.compareTo(POI.mStringsPremium[ii])==0)
		    		{
		    			set.whichLocation=POI.trafficCameras[ii][0];
		    		}
		    	}
            }
            else
            {
                for(ii=0;ii<POI.numCities(set.Reserved1);ii++)
		    	{
		    		if(ss1.compareTo(POI.mStrings[ii])==0)
		    		{
		    			set.whichLocation=POI.trafficCameras[ii][0];
		    		}
		    	}
            }

             // Stores the position of the selected amount (0 to 8) in Reserved8, not the dollar
             // figure.
             String ssReal1 = (String) sReal.getSelectedItem();
		     if(ssReal1.compareTo(mReal1[0])==0)
		    	 set.Reserved8=0;
		     else if(ssReal1.compareTo(mReal1[1])==0)
			     set.Reserved8=1;
		     else if(ssReal1.compareTo(mReal1[2])==0)
			     set.Reserved8=2;
		     else if(ssReal1.compareTo(mReal1[3])==0)
			     set.Reserved8=3;
		     else if(ssReal1.compareTo(mReal1[4])==0)
			     set.Reserved8=4;
		     else if(ssReal1.compareTo(mReal1[5])==0)
			     set.Reserved8=5;
             else if(ssReal1.compareTo(mReal1[6])==0)
			     set.Reserved8=6;
             else if(ssReal1.compareTo(mReal1[7])==0)
			     set.Reserved8=7;
             else if(ssReal1.compareTo(mReal1[8])==0)
			     set.Reserved8=8;
	    	
		     // Turns the label back into milliseconds, e.g. "8 seconds" becomes 8000.
		     String ss2 = (String) s2.getSelectedItem();
		     if(ss2.compareTo(mStrings2[0])==0)
		    	 set.timer_wait_period=3000;
		     else if(ss2.compareTo(mStrings2[1])==0)
			     set.timer_wait_period=4000;
		     else if(ss2.compareTo(mStrings2[2])==0)
			     set.timer_wait_period=5000;
		     else if(ss2.compareTo(mStrings2[3])==0)
			     set.timer_wait_period=6000;
		     else if(ss2.compareTo(mStrings2[4])==0)
			     set.timer_wait_period=7000;
		     else if(ss2.compareTo(mStrings2[5])==0)
			     set.timer_wait_period=8000;
		     else if(ss2.compareTo(mStrings2[6])==0)
			     set.timer_wait_period=9000;	
		     else if(ss2.compareTo(mStrings2[7])==0)
			     set.timer_wait_period=10000;	
		     
		     // Stores the label's number as radius in either unit, e.g. "40" becomes 40.
		     String ss3 = (String) s3.getSelectedItem();
		     if(ss3.compareTo(mStrings3[0])==0)
		    	 set.radius=15;
		     else if(ss3.compareTo(mStrings3[1])==0)
			     set.radius=20;
		     else if(ss3.compareTo(mStrings3[2])==0)
			     set.radius=25;
		     else if(ss3.compareTo(mStrings3[3])==0)
			     set.radius=40;
		     else if(ss3.compareTo(mStrings3[4])==0)
			     set.radius=50;
             else if(ss3.compareTo(mStrings3[5])==0)
             	 set.radius=75;
                 else if(ss3.compareTo(mStrings3[6])==0)
					 set.radius=100;
		    	  
		     // Turns the selection back into Reserved7, with the last entry becoming -1.
		     String ss7 = (String) s7.getSelectedItem();
		     if(ss7.compareTo(mStrings7[0])==0)
		    	 set.Reserved7=0;
		     else if(ss7.compareTo(mStrings7[1])==0)
			     set.Reserved7=1;
		     else if(ss7.compareTo(mStrings7[2])==0)
			     set.Reserved7=2;
		     else if(ss7.compareTo(mStrings7[3])==0)
			     set.Reserved7=3;
		     else if(ss7.compareTo(mStrings7[4])==0)
			     set.Reserved7=4;
		     else if(ss7.compareTo(mStrings7[5])==0)
			     set.Reserved7=-1;

             // Turns the refresh label back into the fav2 day count 0, 1, 7 or 14.
             String ss5 = (String) s5.getSelectedItem();
		     if(ss5.compareTo(mStrings[0])==0)
		    	 set.fav2=0;
		     else if(ss5.compareTo(mStrings[1])==0)
			     set.fav2=1;
		     else if(ss5.compareTo(mStrings[2])==0)
			     set.fav2=7;
		     else if(ss5.compareTo(mStrings[3])==0)
			     set.fav2=14;

             // Reserved5 picks which label table to compare against, so it must match the table
             // onCreate chose. The last entry in each table is handled by the final else, which
             // stores 80 or 150.
             String ssSpeed = (String) sSpeed1.getSelectedItem();
             if(set.Reserved5==false)				
             {
    	         if(ssSpeed.compareTo(mSpeed2[0])==0) set.Reserved9=0;
    	         else if(ssSpeed.compareTo(mSpeed2[1])==0) set.Reserved9=50;
    	         else if(ssSpeed.compareTo(mSpeed2[2])==0) set.Reserved9=55;
   	             else if(ssSpeed.compareTo(mSpeed2[3])==0) set.Reserved9=60;
   	             else if(ssSpeed.compareTo(mSpeed2[4])==0) set.Reserved9=65;
                 else if(ssSpeed.compareTo(mSpeed2[5])==0) set.Reserved9=70;
   	             else if(ssSpeed.compareTo(mSpeed2[6])==0) set.Reserved9=75;
   	             else set.Reserved9=80;
             }
             else
             {
                 if(ssSpeed.compareTo(mSpeed1[0])==0) set.Reserved9=0;
                 else if(ssSpeed.compareTo(mSpeed1[1])==0) set.Reserved9=110;
                 else if(ssSpeed.compareTo(mSpeed1[2])==0) set.Reserved9=120;
                 else if(ssSpeed.compareTo(mSpeed1[3])==0) set.Reserved9=125;
                 else if(ssSpeed.compareTo(mSpeed1[4])==0) set.Reserved9=130;
                 else if(ssSpeed.compareTo(mSpeed1[5])==0) set.Reserved9=135;
                 else if(ssSpeed.compareTo(mSpeed1[6])==0) set.Reserved9=140;
                 else set.Reserved9=150;
             }

             // Each call to setThresholdString rewrites all of versionID, so after slot 9 it holds
             // all ten values. For example, slot 3 showing "300" sets distanceTolerances[3] to
             // 300.
             String ss;
             for(ii=0;ii<10;ii++)
 		     {	     
		    	 ss = (String) threshSpinner[ii].getSelectedItem();
		    	 if(ss.compareTo(threshStrings[0])==0) setThresholdString(ii,0);
                 else if(ss.compareTo(threshStrings[1])==0) setThresholdString(ii,100);
                 else if(ss.compareTo(threshStrings[2])==0) setThresholdString(ii,150);
                 else if(ss.compareTo(threshStrings[3])==0) setThresholdString(ii,200);
                 else if(ss.compareTo(threshStrings[4])==0) setThresholdString(ii,300);
                 else if(ss.compareTo(threshStrings[5])==0) setThresholdString(ii,400);
                 else if(ss.compareTo(threshStrings[6])==0) setThresholdString(ii,500);
		    	 else if(ss.compareTo(threshStrings[7])==0) setThresholdString(ii,600);
             }
        
			// Slot 10 uses the threshStrings scale directly, so "Disabled" saves 0 and "600" saves
			// 600.
			ss = (String) threshSpinner[10].getSelectedItem();
		    if(ss.compareTo(threshStrings[0])==0) set.poiDistanceTolerance=0;                
		    else if(ss.compareTo(threshStrings[1])==0) set.poiDistanceTolerance=100;
		    else if(ss.compareTo(threshStrings[2])==0) set.poiDistanceTolerance=150;
		    else if(ss.compareTo(threshStrings[3])==0) set.poiDistanceTolerance=200;                
		    else if(ss.compareTo(threshStrings[4])==0) set.poiDistanceTolerance=300;
		    else if(ss.compareTo(threshStrings[5])==0) set.poiDistanceTolerance=400;
            else if(ss.compareTo(threshStrings[6])==0) set.poiDistanceTolerance=500;
		    else if(ss.compareTo(threshStrings[7])==0) set.poiDistanceTolerance=600;
		    
            // The last entry, "600", is saved as 20000 rather than 600; onCreate turns 20000 back
            // into 600 when choosing the selection.
            ss = (String) threshSpinner[11].getSelectedItem();
		    if(ss.compareTo(threshStrings[0])==0) set.fav3=0;                
		    else if(ss.compareTo(threshStrings[1])==0) set.fav3=100;
		    else if(ss.compareTo(threshStrings[2])==0) set.fav3=150;
		    else if(ss.compareTo(threshStrings[3])==0) set.fav3=200;                
		    else if(ss.compareTo(threshStrings[4])==0) set.fav3=300;
		    else if(ss.compareTo(threshStrings[5])==0) set.fav3=400;
            else if(ss.compareTo(threshStrings[6])==0) set.fav3=500;
		    else if(ss.compareTo(threshStrings[7])==0) set.fav3=20000;

            // Slot 12 uses the threshStrings1 scale, e.g. "1500" saves 1500 into Reserved10.
            ss = (String) threshSpinner[12].getSelectedItem();
            if(ss.compareTo(threshStrings1[0])==0) set.Reserved10=0;
            else if(ss.compareTo(threshStrings1[1])==0) set.Reserved10=500;
            else if(ss.compareTo(threshStrings1[2])==0) set.Reserved10=1000;
            else if(ss.compareTo(threshStrings1[3])==0) set.Reserved10=1500;
            else if(ss.compareTo(threshStrings1[4])==0) set.Reserved10=2000;
            else if(ss.compareTo(threshStrings1[5])==0) set.Reserved10=2500;
            else if(ss.compareTo(threshStrings1[6])==0) set.Reserved10=3000;
            else if(ss.compareTo(threshStrings1[7])==0) set.Reserved10=3500;

            // saveSettings needs the database still open, so it must run before close, and finish
            // comes last.
            saveSettings();
			cameraDB.close();
	        finish();
    	}
    }

    /**
     * Closes and leaves without writing anything to the database, so check box changes already
     * made in `set` are not saved on this path.
     */
    class clicker2 implements View.OnClickListener {
    	 public void onClick(View v) { 
    		 cameraDB.close();
    		 finish();
    	}
    }
}
