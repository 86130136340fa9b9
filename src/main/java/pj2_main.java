/*
 * Loads yearly counts of coffee and tea mentions from a MySQL table and draws one bar per year
 * showing coffee's share of the two. Processing calls setup once to fill the year-indexed arrays,
 * then calls draw every frame to read those arrays. The year span is fixed by numYears and the
 * 2006 start used in both the query and draw.
 */
import de.bezier.data.sql.MySQL;

import processing.core.PApplet;
import processing.core.PFont;

public class pj2_main extends PApplet {


	
	//Global Variables
	MySQL msql;
	
	/**
	 * Indexed directly by calendar year, so slots 0 to 2011 are usable; only years up to 2011 returned
	 * by the query are filled, and the rest stay zero.
	 */
	int coffeeByYear[] = new int[2012];  //location is year number
	int teaByYear[] = new int[2012];	//location is year number
	
	int numYears = 6;
	
	String DL = ","; //Delimiter
	PFont sideLabelFont;
	
	
	public void setup() {
		size(1024,768);
		sideLabelFont = createFont("HelveticaNeue", 13); // Fonts used for the side labels of each chart
		msql = new MySQL( this, "sql.example","spl0", "db_user", "YOUR_PASSWORD" );
		
		//Connect to the sql database and run the query.
		if(msql.connect())
		{
			// Per year from 2006, counts rows whose title or subject contains "coffee" anywhere,
			// or "tea" as a space-delimited word, returned in ascending year order.
			msql.query("select year(cout) as 'Year', sum(case when (title like '%coffee%' or subj like '%coffee%')"+ 
				" then 1 else 0 "+ 
				"end) as 'Coffee Count', sum(case when (title like '% tea %' or title like '% tea' or title like 'tea %'"+ 
				" or subj like '% tea %' or subj like '% tea' or subj like 'tea %') then 1 else 0 end) as 'Tea Count'"+ 
				" from inraw where(title like '%coffee%' or subj like '%coffee%' or title like '% tea %' or title like '% tea' or title like 'tea %' or subj like '% tea %' or subj like '% tea' or subj like 'tea %') and year(cout) >= 2006"+ // Change value in this line to go back farther
				" group by year(cout)order by year(cout) asc;");
			while(msql.next())
			{
				println(msql.getString(1) + DL + msql.getString(2) + DL + msql.getString(3)); //Listing the contents of the query in the console
				if(msql.getInt(1) >= coffeeByYear.length) continue; // years after 2011 are listed but not stored
				coffeeByYear[msql.getInt(1)] = msql.getInt(2); // store the coffee count at the index of its year
					teaByYear[msql.getInt(1)] = msql.getInt(3);
			}
		}else{
			println(" connection failed !");
		}
		
		println(coffeeByYear);
		println(teaByYear);
		
		PFont.list();
	}
	
	
	/*
	|==================
	|Margin Constants
	|==================
	*/
	int leftMargin = 40;
	int rightMargin = 20;
	int topMargin = 20;
	int bottomMargin = 20;
	int barSpacing = 10;
	
	float barWidth = 100;

	public void draw(){
		// Splits the width left after margins and the five gaps among six bars, e.g.
		// (1024-40-20-50)/6 ≈ 152.3 pixels.
		barWidth = (float)(width - leftMargin - rightMargin - (numYears - 1) * barSpacing ) / numYears;
		
		background(0x25);
		
		textFont(sideLabelFont);
		noStroke();
		fill(0x91);
		pushMatrix();
		translate(leftMargin/2.0f, height/3.0f);
		rotate(-PI/2);
		text("Coffee", 0, 0);
		popMatrix();
		
		pushMatrix();
		translate(leftMargin/2.0f, 2*height/3.0f);
		rotate(-PI/2);
		text("Tea", 0, 0);
		popMatrix();
		
		/*
		|===============
		|Bar chart of the coffee share per year
		|===============
		*/
		for(int i = 0; i < numYears; i++){
			fill(i * 20);
			int year = 2006 + i;
			// Bars start every (1024-60)/6 ≈ 160.7 pixels from the left margin, leaving about 8.3
			// pixels between bars.
			float x = (width - leftMargin - rightMargin) * (i / (float)numYears ) + leftMargin;
			// Coffee's fraction of the year's total times the usable height, e.g. 30 coffee and 10
			// tea give 0.75 × 728 = 546 pixels.
			float barHeight = (float)coffeeByYear[year] / (coffeeByYear[year] + teaByYear[year]) * (height - topMargin - bottomMargin);
			
			rect(x, topMargin, barWidth, barHeight);
			text(year, x+barWidth/2, height-bottomMargin);
		}
	}
	
	
	public static void main(String _args[]) {
		PApplet.main(new String[] { "--bgcolor=#FFFFFF", "pj2_main" });
	}
	
	
}
