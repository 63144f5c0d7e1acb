/*
 * Configures the Database base class for MySQL. Each constructor sets the provider and the
 * com.mysql.jdbc.Driver class name, then adds nothing, host, port, credentials and database name,
 * or a ready Connection.
 */
package fx.rdbms;

import java.sql.Connection;

/**
* Merupakan RDBMS database vendor
*/

public class MySQL extends Database {
	public MySQL(){
		super.setProvider(MYSQL);
        super.setClassname("com.mysql.jdbc.Driver");
	}
	public MySQL(String hostname, int port, String username, String password, String database){
		super.setProvider(MYSQL);
        super.setClassname("com.mysql.jdbc.Driver");
		super.setHostname(hostname);
        super.setPort(port);
        super.setUsername(username);
        super.setPassword(password);
        super.setDatabase(database);
	}
	public MySQL(Connection connection){
		super.setProvider(MYSQL);
        super.setClassname("com.mysql.jdbc.Driver");
		super.setConnection(connection);
	}

}
