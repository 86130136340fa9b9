/*
 * Puts five rows tagged with subj 'junit' into the inraw table, sends System.out to a buffer and
 * starts pj2_main on its own thread, then waits until a visible sketch has drawn more than two
 * frames. The tests then check that first sketch's window size, the printed rows, its per-year
 * arrays and its pixel colours, and start a second sketch while the database login is made to
 * fail. Everything is shared through the static fields, so start must finish before any test runs,
 * and stop removes the tagged rows at the end.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Starts the sketch through pj2_main.main on rows inserted here (subj 'junit'), as the program runs it. */
public class pj2_mainTest {

	static Connection db;
	/**
	 * Fills up for the whole run and is never cleared, so the text any launched sketch prints
	 * stays searchable by every test.
	 */
	static ByteArrayOutputStream out = new ByteArrayOutputStream();
	static pj2_main sketch;

	@BeforeClass
	public static void start() throws Exception {
		db = DriverManager.getConnection("jdbc:mariadb://sql.example/spl0", "db_user", "YOUR_PASSWORD");
		PreparedStatement insert = db.prepareStatement("insert into inraw (cout, title, subj) values (?, ?, 'junit')");
		String[][] rows = { { "2007-03-01", "coffee beans" }, { "2007-05-01", "iced tea" },
				{ "2009-01-01", "steamed coffee" }, { "2005-01-01", "coffee" }, { "2012-01-01", "coffee" } };
		for (String[] row : rows) {
			insert.setString(1, row[0]);
			insert.setString(2, row[1]);
			insert.execute();
		}
		// This is set before launch, so the first sketch's printout is captured, and autoflush
		// makes each println show up in the buffer at once.
		System.setOut(new PrintStream(out, true));
		sketch = launch();
	}

	@AfterClass
	public static void stop() throws Exception {
		// Only the tagged rows are deleted, so other rows in inraw are left alone.
		db.createStatement().execute("delete from inraw where subj = 'junit'");
	}

	/** Starts the program and waits for a sketch that is not yet known to have drawn some frames. */
	static pj2_main launch() throws Exception {
		new Thread(() -> pj2_main.main(new String[0])).start();
		// Polls up to 200 times, 100 ms apart, which gives a sketch about 20 seconds to appear
		// before the AssertionError.
		for (int wait = 0; wait < 200; wait++, Thread.sleep(100))
			for (Frame frame : Frame.getFrames()) if (frame.isVisible())
				for (Component part : ((JFrame) frame).getContentPane().getComponents())
					if (part instanceof pj2_main && part != sketch && ((pj2_main) part).frameCount > 2)
						return (pj2_main) part;
		throw new AssertionError("no sketch drew");
	}

	@Test
	public void startOpensTheWindow() {
		assertEquals(1024, sketch.width);
		assertEquals(768, sketch.height);
	}

	@Test
	public void loadPrintsRowsAndFillsArraysFrom2006() {
		assertTrue(out.toString().contains("2007,1,1"));
		assertTrue(out.toString().contains("2009,1,0"));
		assertTrue(out.toString().contains("2012,1,0")); // listed, past the arrays
		assertEquals(1, sketch.coffeeByYear[2007]);
		assertEquals(1, sketch.teaByYear[2007]);
		assertEquals(1, sketch.coffeeByYear[2009]);
		assertEquals(0, sketch.teaByYear[2009]);
		// The 2005 row is earlier than the 2006 start this test names, so it should not be
		// counted.
		assertEquals(0, sketch.coffeeByYear[2005]);
	}

	@Test
	public void drawPaintsTheCoffeeShare() throws Exception {
		// Stopping the draw loop and waiting half a second keeps the pixels steady while get reads
		// them.
		sketch.noLoop();
		Thread.sleep(500);
		assertEquals(0x141414, sketch.get(276, 370) & 0xFFFFFF); // 2007: half of 728 px below y 20
		assertEquals(0x252525, sketch.get(276, 400) & 0xFFFFFF);
		assertEquals(0x3C3C3C, sketch.get(540, 730) & 0xFFFFFF); // 2009: all coffee, full height
		sketch.loop();
	}

	@Test
	public void failedConnectionIsPrintedAndStillDraws() throws Exception {
		// Changes the password of the user db is logged in as, so that the next sketch's own
		// connection is refused.
		db.createStatement().execute("set password = password('wrong')");
		try {
			// Because launch skips the stored sketch, this waits for the newly started one.
			assertTrue(launch().frameCount > 2);
		} finally {
			// Put back in finally, so that later connections with the usual password work again
			// even if the assertion fails.
			db.createStatement().execute("set password = password('YOUR_PASSWORD')");
		}
		assertTrue(out.toString().contains(" connection failed !"));
	}
}
