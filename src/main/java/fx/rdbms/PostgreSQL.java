/*
 * Configures the Database base class for PostgreSQL. Each constructor sets the provider and the
 * org.postgresql.Driver class name, then adds nothing, host, port, credentials and database name,
 * or an existing Connection.
 */
package fx.rdbms;

import java.sql.Connection;

/**
* Merupakan RDBMS database
*/

public class PostgreSQL extends Database{
    public PostgreSQL(){
        super.setProvider(POSTGRESQL);
        super.setClassname("org.postgresql.Driver");
    }
    public PostgreSQL(String hostname, int port, String username, String password, String database){
        super.setProvider(POSTGRESQL);
        super.setClassname("org.postgresql.Driver");
        super.setHostname(hostname);
        super.setPort(port);
        super.setUsername(username);
        super.setPassword(password);
        super.setDatabase(database);
    }
    /**
     * Only the connection is stored here; host, port and credentials stay unset.
     */
    public PostgreSQL(Connection connection){
        super.setProvider(POSTGRESQL);
        super.setClassname("org.postgresql.Driver");
		super.setConnection(connection);
	}
}
