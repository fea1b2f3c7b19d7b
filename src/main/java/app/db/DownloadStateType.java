/*
 * Stores a download state object as a text column for ORMLite. Writing saves the text form of its
 * state value. Reading parses that text as an integer, maps it to a state and asks the factory for
 * the matching object, falling back to the new state.
 */
package app.db;

import com.j256.ormlite.field.DataPersister;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.intf.IDownloadState;

import java.sql.SQLException;

public class DownloadStateType extends BaseDataType implements DataPersister {

    private static DownloadStateType instance;

    public DownloadStateType(SqlType sqlType, Class<?>[] classes) {
        super(sqlType, classes);
    }

    public static DownloadStateType getSingleton() {
        // Made on the first call with a string column type and no associated classes; later calls
        // return the same object.
        if (instance == null) {
            instance = new DownloadStateType(SqlType.STRING, null);
        }
        return instance;
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos)
            throws SQLException {
        try {
            if (results == null) {
                return BaseDownloadStateFactory.getDownloadNewState();
            }
            // A missing column value reads as the new state rather than null.
            if (results.getString(columnPos) == null) {
                return BaseDownloadStateFactory.getDownloadNewState();
            }

            // Text that does not parse as an integer throws here, and through the catch below it
            // also yields the new state.
            return BaseDownloadStateFactory
                    .getDownloadState(BaseDownloadStateFactory.State
                            .mapIntToValue(Integer.valueOf(results
                                    .getString(columnPos))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return BaseDownloadStateFactory.getDownloadNewState();
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject)
            throws SQLException {
        return ((IDownloadState) javaObject).getState().toString();
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr)
            throws SQLException {
        return "parseDefaultString";
    }

}
