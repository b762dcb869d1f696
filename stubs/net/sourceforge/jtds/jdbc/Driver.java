/*
 * Stand-in for the jTDS SQL Server driver: no SQL Server runs here. It takes jdbc:jtds:sqlserver://
 * addresses and opens instead the H2 database that the system property vendor.db names, the one the
 * vendor's web service stand-in (vendor.VendorServers) uses; the server an address names is never dialled.
 */
package net.sourceforge.jtds.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {
    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        return acceptsURL(url) ? org.h2.Driver.load().connect(System.getProperty("vendor.db"), new Properties()) : null;
    }

    public boolean acceptsURL(String url) {
        return url.startsWith("jdbc:jtds:sqlserver://");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
