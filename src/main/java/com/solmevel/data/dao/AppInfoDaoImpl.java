package com.solmevel.data.dao;

import android.database.Cursor;

import androidx.room.a0;
import androidx.room.h_2;
import androidx.room.i_2;
import androidx.room.v;
import androidx.room.y;

import com.solmevel.data.xandroid.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppInfoDaoImpl implements AppInfoDao {
    private final v __db;
    private final i_2<AppInfo> __insertionAdapterOfAppInfo;
    private final h_2<AppInfo> __deletionAdapterOfAppInfo;
    private final h_2<AppInfo> __updateAdapterOfAppInfo;
    private final a0 __preparedStmtOfDeleteAll;
    private final a0 __preparedStmtOfDeleteByType;

    public AppInfoDaoImpl(v __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppInfo = new i_2<AppInfo>(__db) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `AppInfo`(`id`,`AppName`,`PackageName`,`ImageUrl`,`PackageUrl`,`LinkUrl`,`PreType`,`AppType`,`JumpType`,`IsAutoInstall`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(a.k.a.h_2 stmt, AppInfo value) {
                stmt.bindLong(1, value.id);
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }

                if (value.getPackageName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPackageName());
                }

                if (value.getImageUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImageUrl());
                }

                if (value.getPackageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPackageUrl());
                }

                if (value.getLinkUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLinkUrl());
                }

                if (value.getPreType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPreType());
                }

                stmt.bindLong(8, value.getAppType());
                stmt.bindLong(9, value.getJumpType());
                stmt.bindLong(10, value.getIsAutoInstall());
            }
        };
        this.__deletionAdapterOfAppInfo = new h_2<AppInfo>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `AppInfo` WHERE `id` = ?";
            }

            @Override
            public void g(a.k.a.h_2 stmt, AppInfo value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfAppInfo = new h_2<AppInfo>(__db) {
            @Override
            public String d() {
                return "UPDATE OR ABORT `AppInfo` SET `id` = ?,`AppName` = ?,`PackageName` = ?,`ImageUrl` = ?,`PackageUrl` = ?,`LinkUrl` = ?,`PreType` = ?,`AppType` = ?,`JumpType` = ?,`IsAutoInstall` = ? WHERE `id` = ?";
            }

            @Override
            public void g(a.k.a.h_2 stmt, AppInfo value) {
                stmt.bindLong(1, value.id);
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }

                if (value.getPackageName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPackageName());
                }

                if (value.getImageUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImageUrl());
                }

                if (value.getPackageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPackageUrl());
                }

                if (value.getLinkUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLinkUrl());
                }

                if (value.getPreType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPreType());
                }

                stmt.bindLong(8, value.getAppType());
                stmt.bindLong(9, value.getJumpType());
                stmt.bindLong(10, value.getIsAutoInstall());
                stmt.bindLong(11, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new a0(__db) {
            @Override
            public String d() {
                String _query = "DELETE FROM AppInfo";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByType = new a0(__db) {
            @Override
            public String d() {
                String _query = "DELETE FROM AppInfo where AppType==?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<AppInfo> list) {
        this.__db.b();
        try {
            this.__insertionAdapterOfAppInfo.h(list);
            this.__db.v();
        } finally {
            this.__db.h();
        }

    }

    @Override
    public int deleteAndCount(final AppInfo appInfo) {
        this.__db.b();
        try {
            int result = __deletionAdapterOfAppInfo.h(appInfo);
            this.__db.v();
            return result;
        } finally {
            this.__db.h();
        }
    }

    @Override
    public void deleteByType(int type) {
        final a.k.a.h_2 _stmt = this.__preparedStmtOfDeleteByType.a();
        this.__db.b();
        try {
            _stmt.bindLong(1, type);
            _stmt.executeUpdateDelete();
            this.__db.v();
        } finally {
            this.__db.h();
            this.__preparedStmtOfDeleteByType.f(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        final a.k.a.h_2 _stmt = this.__preparedStmtOfDeleteAll.a();
        this.__db.b();
        try {
            _stmt.executeUpdateDelete();
            this.__db.v();
        } finally {
            this.__db.h();
            this.__preparedStmtOfDeleteAll.f(_stmt);
        }
    }

    @Override
    public List<AppInfo> getByType(int appType) {
        final String _sql = "select * from AppInfo where AppType==?";
        final y _statement = y.f(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, appType);
        final Cursor _cursor = this.__db.r(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("AppName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("PackageName");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageUrl");
            final int _cursorIndexOfPackageUrl = _cursor.getColumnIndexOrThrow("PackageUrl");
            final int _cursorIndexOfLinkUrl = _cursor.getColumnIndexOrThrow("LinkUrl");
            final int _cursorIndexOfPreType = _cursor.getColumnIndexOrThrow("PreType");
            final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("AppType");
            final int _cursorIndexOfJumpType = _cursor.getColumnIndexOrThrow("JumpType");
            final int _cursorIndexOfIsAutoInstall = _cursor.getColumnIndexOrThrow("IsAutoInstall");
            final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppInfo _item;
                _item = new AppInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _item.setAppName(_tmpAppName);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpPackageUrl;
                _tmpPackageUrl = _cursor.getString(_cursorIndexOfPackageUrl);
                _item.setPackageUrl(_tmpPackageUrl);
                final String _tmpLinkUrl;
                _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
                _item.setLinkUrl(_tmpLinkUrl);
                final String _tmpPreType;
                _tmpPreType = _cursor.getString(_cursorIndexOfPreType);
                _item.setPreType(_tmpPreType);
                final int _tmpAppType;
                _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
                _item.setAppType(_tmpAppType);
                final int _tmpJumpType;
                _tmpJumpType = _cursor.getInt(_cursorIndexOfJumpType);
                _item.setJumpType(_tmpJumpType);
                final int _tmpIsAutoInstall;
                _tmpIsAutoInstall = _cursor.getInt(_cursorIndexOfIsAutoInstall);
                _item.setIsAutoInstall(_tmpIsAutoInstall);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.n();
        }
    }

    @Override
    public List<AppInfo> getAll() {
        final String _sql = "select * from AppInfo";
        final y _statement = y.f(_sql, 0);
        final Cursor _cursor = this.__db.r(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("AppName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("PackageName");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageUrl");
            final int _cursorIndexOfPackageUrl = _cursor.getColumnIndexOrThrow("PackageUrl");
            final int _cursorIndexOfLinkUrl = _cursor.getColumnIndexOrThrow("LinkUrl");
            final int _cursorIndexOfPreType = _cursor.getColumnIndexOrThrow("PreType");
            final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("AppType");
            final int _cursorIndexOfJumpType = _cursor.getColumnIndexOrThrow("JumpType");
            final int _cursorIndexOfIsAutoInstall = _cursor.getColumnIndexOrThrow("IsAutoInstall");
            final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppInfo _item;
                _item = new AppInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _item.setAppName(_tmpAppName);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpPackageUrl;
                _tmpPackageUrl = _cursor.getString(_cursorIndexOfPackageUrl);
                _item.setPackageUrl(_tmpPackageUrl);
                final String _tmpLinkUrl;
                _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
                _item.setLinkUrl(_tmpLinkUrl);
                final String _tmpPreType;
                _tmpPreType = _cursor.getString(_cursorIndexOfPreType);
                _item.setPreType(_tmpPreType);
                final int _tmpAppType;
                _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
                _item.setAppType(_tmpAppType);
                final int _tmpJumpType;
                _tmpJumpType = _cursor.getInt(_cursorIndexOfJumpType);
                _item.setJumpType(_tmpJumpType);
                final int _tmpIsAutoInstall;
                _tmpIsAutoInstall = _cursor.getInt(_cursorIndexOfIsAutoInstall);
                _item.setIsAutoInstall(_tmpIsAutoInstall);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.n();
        }
    }

    @Override
    public void delete(final AppInfo model) {
        this.__db.b();
        try {
            __deletionAdapterOfAppInfo.h(model);
            this.__db.v();
        } finally {
            this.__db.h();
        }
    }

    @Override
    public void insert(final AppInfo model) {
        this.__db.b();
        try {
            __insertionAdapterOfAppInfo.i(model);
            this.__db.v();
        } finally {
            this.__db.h();
        }
    }

    @Override
    public void update(final AppInfo model) {
        this.__db.b();
        try {
            __updateAdapterOfAppInfo.h(model);
            this.__db.v();
        } finally {
            this.__db.h();
        }
    }
}
