/*
 * Implements AppDatabase for Room, covering schema handling, change tracking and DAO creation.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the five tables and the
 * identity-hash row on a new file, drops them for a destructive rebuild, and checks each table's
 * live schema against the expected one after a migration. It also notifies registered callbacks on
 * create and open. The invalidation tracker watches the same five tables. Each DAO getter creates
 * its implementation once per database instance, on first call, and reuses it after that.
 */
package com.valtavik.ouspa.models.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Each DAO field below is volatile and is filled at most once, inside the matching getter's lock.
 */
public class AppDatabase_Impl extends AppDatabase {
  private volatile CoopMemberDAO _coopMemberDAO;

  private volatile DistrictDAO _districtDAO;

  private volatile CountyDAO _countyDAO;

  private volatile SubCountyDAO _subCountyDAO;

  private volatile ThematicAreaDAO _thematicAreaDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version and agrees with version = 2 on
    // AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // district.districtId, like every primary key here, is an INTEGER NOT NULL single-column
        // key. The name columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `district` (`districtName` TEXT, `districtId` INTEGER NOT NULL, PRIMARY KEY(`districtId`))");
        // county.countyDistrictId and sub_county.subCountyCountyId are TEXT columns with no
        // foreign key. Nothing in the schema ties a county to an existing district.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `county` (`countyName` TEXT, `countyDistrictId` TEXT, `countyId` INTEGER NOT NULL, PRIMARY KEY(`countyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_county` (`subCountyName` TEXT, `subCountyCountyId` TEXT, `subCountyId` INTEGER NOT NULL, PRIMARY KEY(`subCountyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `thematic_area` (`thematicArea` TEXT, `thematicId` INTEGER NOT NULL, PRIMARY KEY(`thematicId`))");
        // The 23 columns here must match, name for name and type for type, the expected map built
        // in validateMigration. Otherwise a migrated database fails that check. is_sync is a
        // nullable INTEGER and image_url the only BLOB.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member` (`id` INTEGER NOT NULL, `surname` TEXT, `first_name` TEXT, `other_name` TEXT, `gender` TEXT, `date_of_birth` TEXT, `phone_number` TEXT, `email` TEXT, `land_acreage` TEXT, `products` TEXT, `role` TEXT, `image` TEXT, `district` TEXT, `county` TEXT, `sub_county` TEXT, `village` TEXT, `member_id` TEXT, `is_sync` INTEGER, `create_date` TEXT, `update_date` TEXT, `coopertive` TEXT, `coop_role` TEXT, `image_url` BLOB, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. RoomOpenHelper compares it with the hash passed to its
        // constructor when opening, so the stored and expected values must stay equal for an
        // unchanged schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3f7dce651dc31a912f4523c17562785d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for a destructive rebuild: only the five entity tables are dropped.
        // room_master_table is kept, and createAllTables later overwrites its row with INSERT OR
        // REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `district`");
        _db.execSQL("DROP TABLE IF EXISTS `county`");
        _db.execSQL("DROP TABLE IF EXISTS `sub_county`");
        _db.execSQL("DROP TABLE IF EXISTS `thematic_area`");
        _db.execSQL("DROP TABLE IF EXISTS `member`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered on the builder; the loop then does
        // nothing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the tracker is set up and before callbacks run, so
        // both can use it.
        mDatabase = _db;
        // Prepares change tracking on this connection so later writes to the five tables can reach
        // observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration. For each table it builds the expected TableInfo from columns,
      // foreign keys and indices, reads the actual one from the database, and throws
      // IllegalStateException listing both on the first mismatch. Tables are checked in the same
      // order they are created.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDistrict = new HashMap<String, TableInfo.Column>(2);
        _columnsDistrict.put("districtName", new TableInfo.Column("districtName", "TEXT", false, 0));
        // The last argument is the column's position in the primary key: 1 for the single key
        // column, 0 for all others. The boolean is the NOT NULL flag.
        _columnsDistrict.put("districtId", new TableInfo.Column("districtId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistrict = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDistrict = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDistrict = new TableInfo("district", _columnsDistrict, _foreignKeysDistrict, _indicesDistrict);
        // TableInfo.read returns what the file really holds, so a missing table or a changed
        // column makes equals fail.
        final TableInfo _existingDistrict = TableInfo.read(_db, "district");
        if (! _infoDistrict.equals(_existingDistrict)) {
          throw new IllegalStateException("Migration didn't properly handle district(com.valtavik.ouspa.models.database.District).\n"
                  + " Expected:\n" + _infoDistrict + "\n"
                  + " Found:\n" + _existingDistrict);
        }
        final HashMap<String, TableInfo.Column> _columnsCounty = new HashMap<String, TableInfo.Column>(3);
        _columnsCounty.put("countyName", new TableInfo.Column("countyName", "TEXT", false, 0));
        _columnsCounty.put("countyDistrictId", new TableInfo.Column("countyDistrictId", "TEXT", false, 0));
        _columnsCounty.put("countyId", new TableInfo.Column("countyId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCounty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCounty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCounty = new TableInfo("county", _columnsCounty, _foreignKeysCounty, _indicesCounty);
        final TableInfo _existingCounty = TableInfo.read(_db, "county");
        if (! _infoCounty.equals(_existingCounty)) {
          throw new IllegalStateException("Migration didn't properly handle county(com.valtavik.ouspa.models.database.County).\n"
                  + " Expected:\n" + _infoCounty + "\n"
                  + " Found:\n" + _existingCounty);
        }
        final HashMap<String, TableInfo.Column> _columnsSubCounty = new HashMap<String, TableInfo.Column>(3);
        _columnsSubCounty.put("subCountyName", new TableInfo.Column("subCountyName", "TEXT", false, 0));
        _columnsSubCounty.put("subCountyCountyId", new TableInfo.Column("subCountyCountyId", "TEXT", false, 0));
        _columnsSubCounty.put("subCountyId", new TableInfo.Column("subCountyId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubCounty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubCounty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubCounty = new TableInfo("sub_county", _columnsSubCounty, _foreignKeysSubCounty, _indicesSubCounty);
        final TableInfo _existingSubCounty = TableInfo.read(_db, "sub_county");
        if (! _infoSubCounty.equals(_existingSubCounty)) {
          throw new IllegalStateException("Migration didn't properly handle sub_county(com.valtavik.ouspa.models.database.SubCounty).\n"
                  + " Expected:\n" + _infoSubCounty + "\n"
                  + " Found:\n" + _existingSubCounty);
        }
        final HashMap<String, TableInfo.Column> _columnsThematicArea = new HashMap<String, TableInfo.Column>(2);
        _columnsThematicArea.put("thematicArea", new TableInfo.Column("thematicArea", "TEXT", false, 0));
        _columnsThematicArea.put("thematicId", new TableInfo.Column("thematicId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThematicArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThematicArea = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThematicArea = new TableInfo("thematic_area", _columnsThematicArea, _foreignKeysThematicArea, _indicesThematicArea);
        final TableInfo _existingThematicArea = TableInfo.read(_db, "thematic_area");
        if (! _infoThematicArea.equals(_existingThematicArea)) {
          throw new IllegalStateException("Migration didn't properly handle thematic_area(com.valtavik.ouspa.models.database.ThematicArea).\n"
                  + " Expected:\n" + _infoThematicArea + "\n"
                  + " Found:\n" + _existingThematicArea);
        }
        // The capacity of 23 equals the number of member columns put below.
        final HashMap<String, TableInfo.Column> _columnsMember = new HashMap<String, TableInfo.Column>(23);
        _columnsMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMember.put("surname", new TableInfo.Column("surname", "TEXT", false, 0));
        _columnsMember.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsMember.put("other_name", new TableInfo.Column("other_name", "TEXT", false, 0));
        _columnsMember.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsMember.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0));
        _columnsMember.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsMember.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsMember.put("land_acreage", new TableInfo.Column("land_acreage", "TEXT", false, 0));
        _columnsMember.put("products", new TableInfo.Column("products", "TEXT", false, 0));
        _columnsMember.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        _columnsMember.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsMember.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsMember.put("county", new TableInfo.Column("county", "TEXT", false, 0));
        _columnsMember.put("sub_county", new TableInfo.Column("sub_county", "TEXT", false, 0));
        _columnsMember.put("village", new TableInfo.Column("village", "TEXT", false, 0));
        _columnsMember.put("member_id", new TableInfo.Column("member_id", "TEXT", false, 0));
        // Nullable here, matching the nullable is_sync INTEGER in createAllTables.
        _columnsMember.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", false, 0));
        _columnsMember.put("create_date", new TableInfo.Column("create_date", "TEXT", false, 0));
        _columnsMember.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0));
        _columnsMember.put("coopertive", new TableInfo.Column("coopertive", "TEXT", false, 0));
        _columnsMember.put("coop_role", new TableInfo.Column("coop_role", "TEXT", false, 0));
        _columnsMember.put("image_url", new TableInfo.Column("image_url", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMember = new TableInfo("member", _columnsMember, _foreignKeysMember, _indicesMember);
        final TableInfo _existingMember = TableInfo.read(_db, "member");
        if (! _infoMember.equals(_existingMember)) {
          throw new IllegalStateException("Migration didn't properly handle member(com.valtavik.ouspa.models.database.CoopMember).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
      }
    }, "3f7dce651dc31a912f4523c17562785d");
    // configuration.name is the file name given to the Room builder, here DATABASE_NAME from
    // AppDatabase, and the callback is the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration. The helper it returns is what RoomDatabase
    // uses to open the file and run the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The names must equal the created table names exactly. A write to any of them marks that
    // table changed for the tracker's observers.
    return new InvalidationTracker(this, "district","county","sub_county","thematic_area","member");
  }

  /**
   * Double-checked locking: the unlocked read avoids synchronizing once the DAO exists, and the
   * second check inside the lock stops two threads from each building one. A DAO is created with
   * this database and shared by later callers.
   */
  @Override
  public DistrictDAO districtDAO() {
    if (_districtDAO != null) {
      return _districtDAO;
    } else {
      synchronized(this) {
        if(_districtDAO == null) {
          _districtDAO = new DistrictDAO_Impl(this);
        }
        return _districtDAO;
      }
    }
  }

  /**
   * Same pattern as districtDAO, locking on this database instance.
   */
  @Override
  public CountyDAO countyDAO() {
    if (_countyDAO != null) {
      return _countyDAO;
    } else {
      synchronized(this) {
        if(_countyDAO == null) {
          _countyDAO = new CountyDAO_Impl(this);
        }
        return _countyDAO;
      }
    }
  }

  /**
   * Same lazy, locked creation as the other getters.
   */
  @Override
  public SubCountyDAO subCountyDAO() {
    if (_subCountyDAO != null) {
      return _subCountyDAO;
    } else {
      synchronized(this) {
        if(_subCountyDAO == null) {
          _subCountyDAO = new SubCountyDAO_Impl(this);
        }
        return _subCountyDAO;
      }
    }
  }

  /**
   * Same lazy, locked creation as the other getters.
   */
  @Override
  public ThematicAreaDAO thematicAreaDAO() {
    if (_thematicAreaDAO != null) {
      return _thematicAreaDAO;
    } else {
      synchronized(this) {
        if(_thematicAreaDAO == null) {
          _thematicAreaDAO = new ThematicAreaDAO_Impl(this);
        }
        return _thematicAreaDAO;
      }
    }
  }

  /**
   * Same lazy, locked creation, filling the field declared first in this class.
   */
  @Override
  public CoopMemberDAO coopMemberDAO() {
    if (_coopMemberDAO != null) {
      return _coopMemberDAO;
    } else {
      synchronized(this) {
        if(_coopMemberDAO == null) {
          _coopMemberDAO = new CoopMemberDAO_Impl(this);
        }
        return _coopMemberDAO;
      }
    }
  }
}
