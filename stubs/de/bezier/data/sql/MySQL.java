/*
 * Stand-in for the outside MySQL library, which no registry serves: only the members that
 * pj2_main calls, handing each query on to the MariaDB JDBC driver.
 */
package de.bezier.data.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import processing.core.PApplet;

public class MySQL {

	String url, user, pass;
	Connection connection;
	ResultSet result;

	public MySQL(PApplet applet, String server, String database, String user, String pass) {
		this.url = "jdbc:mariadb://" + server + "/" + database;
		this.user = user;
		this.pass = pass;
	}

	public boolean connect() {
		try {
			connection = DriverManager.getConnection(url, user, pass);
			return true;
		} catch (SQLException e) {
			System.err.println(e.getMessage());
			return false;
		}
	}

	public void query(String sql) {
		try {
			result = connection.createStatement().executeQuery(sql);
		} catch (SQLException e) {
			System.err.println(e.getMessage());
		}
	}

	public boolean next() {
		try {
			return result != null && result.next();
		} catch (SQLException e) {
			System.err.println(e.getMessage());
			return false;
		}
	}

	public String getString(int column) {
		try {
			return result.getString(column);
		} catch (SQLException e) {
			System.err.println(e.getMessage());
			return null;
		}
	}

	public int getInt(int column) {
		try {
			return result.getInt(column);
		} catch (SQLException e) {
			System.err.println(e.getMessage());
			return 0;
		}
	}
}
