// Stand-in for B4J's jSQL over sqlite-jdbc.
package anywheresoftware.b4j.objects;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<Connection> {
	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
		public boolean NextRow() throws SQLException {
			return getObject().next();
		}

		public String GetString(String column) throws SQLException {
			return getObject().getString(column);
		}

		/** index is 0-based. */
		public String GetString2(int index) throws SQLException {
			return getObject().getString(index + 1);
		}

		public int GetInt(String column) throws SQLException {
			return getObject().getInt(column);
		}

		public int GetInt2(int index) throws SQLException {
			return getObject().getInt(index + 1);
		}

		public int getColumnCount() throws SQLException {
			return getObject().getMetaData().getColumnCount();
		}

		public String GetColumnName(int index) throws SQLException {
			return getObject().getMetaData().getColumnName(index + 1);
		}

		/** Closes the query's statement with its cursor. */
		public void Close() throws SQLException {
			getObject().getStatement().close();
		}
	}

	/**
	 * createIfNecessary is ignored here, and sqlite-jdbc creates a missing database file on
	 * connect; in jSQL this flag decides whether a missing file may be created.
	 */
	public void InitializeSQLite(String dir, String fileName, boolean createIfNecessary) throws SQLException {
		setObject(DriverManager.getConnection("jdbc:sqlite:" + new java.io.File(dir, fileName)));
	}

	private PreparedStatement prepare(String query, List args) throws SQLException {
		PreparedStatement st = getObject().prepareStatement(query);
		for (int i = 0; args != null && i < args.getSize(); i++)
			st.setObject(i + 1, args.Get(i));
		return st;
	}

	public ResultSetWrapper ExecQuery(String query) throws SQLException {
		return ExecQuery2(query, null);
	}

	public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
		ResultSetWrapper rs = new ResultSetWrapper();
		rs.setObject(prepare(query, args).executeQuery());
		return rs;
	}

	public void ExecNonQuery(String query) throws SQLException {
		ExecNonQuery2(query, null);
	}

	public void ExecNonQuery2(String query, List args) throws SQLException {
		try (PreparedStatement st = prepare(query, args)) {
			st.executeUpdate();
		}
	}

	public void Close() throws SQLException {
		getObject().close();
	}
}
