package app.db;

import c.d.a.d.b_2;
import c.d.a.d.i_2;
import c.d.a.d.k;
import c.d.a.d.l.a_2;
import c.d.a.h.e_2;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.intf.IDownloadState;

import java.sql.SQLException;

public class DownloadStateType extends a_2 implements b_2 {

    private static DownloadStateType instance;

    public DownloadStateType(k sqlType, Class<?>[] classes) {
        super(sqlType, classes);
    }

    public static DownloadStateType getInstance() {
        if (instance == null) {
            instance = new DownloadStateType(k.STRING, null);
        }
        return instance;
    }

    @Override
    public Object m(i_2 fieldType, e_2 results, int columnPos)
            throws SQLException {
        try {
            if (results == null) {
                return BaseDownloadStateFactory.getDownloadNewState();
            }
            if (results.getString(columnPos) == null) {
                return BaseDownloadStateFactory.getDownloadNewState();
            }

            IDownloadState state = BaseDownloadStateFactory
                    .getDownloadState(BaseDownloadStateFactory.State
                            .mapIntToValue(Integer.valueOf(results
                                    .getString(columnPos))));
            return state;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return BaseDownloadStateFactory.getDownloadNewState();
    }

    @Override
    public Object v(i_2 fieldType, Object javaObject)
            throws SQLException {
        return ((IDownloadState) javaObject).getState().toString();
    }

    @Override
    public Object r(i_2 fieldType, String defaultStr)
            throws SQLException {
        return "parseDefaultString";
    }

}
