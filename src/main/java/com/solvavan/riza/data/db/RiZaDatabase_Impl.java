/*
 * Backs the app's Room database at schema version 67. It builds each data-access object once, on
 * demand, and tells Room how to create, drop and check each of its 73 tables. It also lists the
 * single-version steps that carry an older file forward to 67. Room drives the order of work. On
 * an older file it runs the steps from createAutoMigrations, then onValidateSchema compares each
 * live table with the expected TableInfo, and onOpen starts change tracking. The 73 table names
 * appear in the same order in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker, so adding or renaming a table means changing all five lists and
 * adding a step.
 */
package com.solvavan.riza.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.BackgroundDao;
import unnamed.DeviceMediaSource;
import unnamed.EnhancementWorkDao;
import unnamed.PaletteStore;
import unnamed.FaceStickerDao;
import unnamed.BorderColorDataSource;
import unnamed.BrushDataStore;
import unnamed.FaceDataSource;
import unnamed.Migration61To62;
import unnamed.TextWatermarkDao;
import unnamed.SegmentationStickerDao;
import unnamed.Migration62To63;
import unnamed.CameraEffectRepository;
import unnamed.Filter2Repository;
import unnamed.Migration63To64;
import unnamed.Migration64To65;
import unnamed.Migration65To66;
import unnamed.SegmentDao;
import unnamed.Migration66To67;
import unnamed.HairColorProcessor;
import unnamed.LivePhotoDao;
import unnamed.BackgroundFavoriteDao;
import unnamed.VideoEditorResourceDao;
import unnamed.WatermarkDataSource;
import unnamed.HistoryStickerDao;
import unnamed.CollageDao;
import unnamed.TextSegmentSource;

// Room database implementation: each DAO is created lazily on first access.
public final class RiZaDatabase_Impl extends RiZaDatabase {
    /**
     * Holds the object that getBackgroundStickerDao returns. LazyKt.lazy without a mode argument
     * is synchronized. The lambda therefore runs at most once, even when two threads ask at the
     * same moment, and every later getValue() returns that first object.
     */
    public final Lazy borderColorDataSource = LazyKt.lazy(() -> createBorderColorDataSourceImpl(this));
    /**
     * Backs getBackgroundFrameDao with a HistoryStickerDaoImpl. The lambda captures this, but it
     * does not run in the constructor. It runs only on the first getValue(), so the DAO is built
     * with a finished database reference.
     */
    public final Lazy historyStickerDao = LazyKt.lazy(() -> createHistoryStickerDaoImpl(this));
    /**
     * Backs getBackgroundFilterDao. The getter casts the value to BackgroundDao, so whatever
     * createBackgroundDaoImpl returns decides whether that cast succeeds at runtime.
     */
    public final Lazy backgroundDao = LazyKt.lazy(() -> createBackgroundDaoImpl(this));
    /**
     * Backs getTextContentDao with a BrushDataStoreImpl. The field is public and typed as a raw
     * Lazy, so code that reads it directly gets an Object and must cast it the same way the getter
     * does.
     */
    public final Lazy brushDataStore = LazyKt.lazy(() -> createBrushDataStoreImpl(this));
    /**
     * Backs getMagnifierColorDao, which casts the stored TextWatermarkDaoImpl to TextWatermarkDao.
     * Nothing is built until that getter, or a direct getValue() call, runs.
     */
    public final Lazy textWatermarkDao = LazyKt.lazy(() -> createTextWatermarkDaoImpl(this));
    /**
     * Backs getTextCategoryDao. The object is built through createTextSegmentSourceImpl and then
     * kept for the life of this database object.
     */
    public final Lazy textSegmentSource = LazyKt.lazy(() -> createTextSegmentSourceImpl(this));
    /**
     * Backs getTextFontDao, which casts the stored CameraEffectRepositoryImpl to
     * CameraEffectRepository on each call without building it again.
     */
    public final Lazy cameraEffectRepository = LazyKt.lazy(() -> createCameraEffectRepositoryImpl(this));
    /**
     * Backs getTextColorDao with a PaletteStoreImpl that is created once, on first access, and
     * shared by every caller after that.
     */
    public final Lazy paletteStore = LazyKt.lazy(() -> createPaletteStoreImpl(this));
    /**
     * Backs the livePhotoDao() method of the same name with the LivePhotoDaoImpl made by
     * createLivePhotoDaoImpl.
     */
    public final Lazy livePhotoDao = LazyKt.lazy(() -> createLivePhotoDaoImpl(this));
    /**
     * Unlike most fields here, this lambda calls the BlendPaintColorDaoImpl constructor itself
     * instead of going through a static factory. blendPaintColorDao() casts the result to
     * unnamed.BlendPaintColorDao.
     */
    public final Lazy blendPaintColorDao = LazyKt.lazy(() -> new BlendPaintColorDaoImpl(this));
    /**
     * Like blendPaintColorDao, this is built with a direct constructor call. curvesPresetDao()
     * casts the single CurvesPresetDaoImpl it yields to unnamed.CurvesPresetDao.
     */
    public final Lazy curvesPresetDao = LazyKt.lazy(() -> new CurvesPresetDaoImpl(this));
    /**
     * Backs getTextContentCategoryDao, which casts the stored HairColorProcessorImpl to
     * HairColorProcessor.
     */
    public final Lazy hairColorProcessor = LazyKt.lazy(() -> createHairColorProcessorImpl(this));
    /**
     * Backs getStickerHistoryDao. The first read builds a FaceDataSourceImpl that is handed this
     * database.
     */
    public final Lazy faceDataSource = LazyKt.lazy(() -> createFaceDataSourceImpl(this));
    /**
     * Backs getBackgroundHistoryStickerDao with a VideoEditorResourceDaoImpl, built on first use.
     */
    public final Lazy videoEditorResourceDao = LazyKt.lazy(() -> createVideoEditorResourceDaoImpl(this));
    /**
     * Backs getTextStyleCategoryDao, where the value is cast to Filter2Repository.
     */
    public final Lazy filter2Repository = LazyKt.lazy(() -> createFilter2RepositoryImpl(this));
    /**
     * Backs getBackgroundFavoriteDao. The field, its factory and that getter share the
     * BackgroundFavoriteDao name, unlike most pairs in this class.
     */
    public final Lazy backgroundFavoriteDao = LazyKt.lazy(() -> createBackgroundFavoriteDaoImpl(this));
    /**
     * Backs getTextStyleDao, which casts the stored CollageDaoImpl to CollageDao.
     */
    public final Lazy collageDao = LazyKt.lazy(() -> createCollageDaoImpl(this));
    /**
     * Backs getTextWatermarkDao with a WatermarkDataSourceImpl. It is a separate object from
     * textWatermarkDao, which backs getMagnifierColorDao instead.
     */
    public final Lazy watermarkDataSource = LazyKt.lazy(() -> createWatermarkDataSourceImpl(this));
    /**
     * Backs getBackgroundFrameCategoryDao with a FaceStickerDaoImpl created on first use.
     */
    public final Lazy faceStickerDao = LazyKt.lazy(() -> createFaceStickerDaoImpl(this));
    /**
     * Built by createDeviceMediaDao and returned by getBrushDao as a DeviceMediaSource.
     */
    public final Lazy deviceMediaDataSource = LazyKt.lazy(() -> createDeviceMediaDao(this));
    /**
     * Built by createEnhancementWorkDaoImpl and returned by getFrameTrendingSearchDao as an
     * EnhancementWorkDao.
     */
    public final Lazy dataSource2 = LazyKt.lazy(() -> createEnhancementWorkDaoImpl(this));
    /**
     * Backs getBackgroundMagnifierDao. Its factory builds a SegmentationCameraWorkDaoImpl, which
     * that getter casts to SegmentDao.
     */
    public final Lazy segmentDao = LazyKt.lazy(() -> createSegmentationCameraWorkDaoImpl(this));
    /**
     * Backs getBackgroundStickerCategoryDao, where the value is cast to SegmentationStickerDao.
     * This is the last of the 23 lazy fields, one for each DAO getter below.
     */
    public final Lazy segmentationStickerDao = LazyKt.lazy(() -> createSegmentationStickerDaoImpl(this));

    /**
     * Called only from the brushDataStore lambda. Each call returns a new BrushDataStoreImpl tied
     * to impl. The single instance that getTextContentDao hands out exists only because the Lazy
     * calls this once.
     */
    public static BrushDataStoreImpl createBrushDataStoreImpl(RiZaDatabase_Impl impl) {
        return new BrushDataStoreImpl(impl);
    }

    /**
     * Called from the watermarkDataSource lambda; it is static so the lambda can pass this in
     * explicitly. A second call from anywhere else would create another WatermarkDataSourceImpl,
     * separate from the cached one.
     */
    public static WatermarkDataSourceImpl createWatermarkDataSourceImpl(RiZaDatabase_Impl impl) {
        return new WatermarkDataSourceImpl(impl);
    }

    /**
     * Creates the PaletteStoreImpl behind getTextColorDao by handing impl to its constructor. It
     * keeps no state, so its only effect is the new object.
     */
    public static PaletteStoreImpl createPaletteStoreImpl(RiZaDatabase_Impl impl) {
        return new PaletteStoreImpl(impl);
    }

    /**
     * Creates the CollageDaoImpl behind getTextStyleDao. It is reached through the collageDao
     * field's lambda on the first getTextStyleDao call.
     */
    public static CollageDaoImpl createCollageDaoImpl(RiZaDatabase_Impl impl) {
        return new CollageDaoImpl(impl);
    }

    /**
     * Creates the TextWatermarkDaoImpl behind getMagnifierColorDao, passing along the database it
     * was given.
     */
    public static TextWatermarkDaoImpl createTextWatermarkDaoImpl(RiZaDatabase_Impl impl) {
        return new TextWatermarkDaoImpl(impl);
    }

    /**
     * Creates the TextSegmentSourceImpl behind getTextCategoryDao. impl is passed on unchecked, so
     * a null would reach the constructor as it is.
     */
    public static TextSegmentSourceImpl createTextSegmentSourceImpl(RiZaDatabase_Impl impl) {
        return new TextSegmentSourceImpl(impl);
    }

    /**
     * Creates the BackgroundFavoriteDaoImpl that getBackgroundFavoriteDao returns from the first
     * call onward.
     */
    public static BackgroundFavoriteDaoImpl createBackgroundFavoriteDaoImpl(RiZaDatabase_Impl impl) {
        return new BackgroundFavoriteDaoImpl(impl);
    }

    /**
     * Creates the SegmentationCameraWorkDaoImpl that segmentDao holds and that
     * getBackgroundMagnifierDao returns, cast to SegmentDao.
     */
    public static SegmentationCameraWorkDaoImpl createSegmentationCameraWorkDaoImpl(RiZaDatabase_Impl impl) {
        return new SegmentationCameraWorkDaoImpl(impl);
    }

    /**
     * Creates the HistoryStickerDaoImpl that getBackgroundFrameDao returns once the
     * historyStickerDao field has run its lambda.
     */
    public static HistoryStickerDaoImpl createHistoryStickerDaoImpl(RiZaDatabase_Impl impl) {
        return new HistoryStickerDaoImpl(impl);
    }

    /**
     * Creates the FaceStickerDaoImpl behind getBackgroundFrameCategoryDao.
     */
    public static FaceStickerDaoImpl createFaceStickerDaoImpl(RiZaDatabase_Impl impl) {
        return new FaceStickerDaoImpl(impl);
    }

    /**
     * Creates the FaceDataSourceImpl behind getStickerHistoryDao.
     */
    public static FaceDataSourceImpl createFaceDataSourceImpl(RiZaDatabase_Impl impl) {
        return new FaceDataSourceImpl(impl);
    }

    /**
     * Creates the BorderColorDataSourceImpl behind getBackgroundStickerDao. It runs once, from the
     * borderColorDataSource lambda.
     */
    public static BorderColorDataSourceImpl createBorderColorDataSourceImpl(RiZaDatabase_Impl impl) {
        return new BorderColorDataSourceImpl(impl);
    }

    /**
     * Creates the CameraEffectRepositoryImpl behind getTextFontDao.
     */
    public static CameraEffectRepositoryImpl createCameraEffectRepositoryImpl(RiZaDatabase_Impl impl) {
        return new CameraEffectRepositoryImpl(impl);
    }

    /**
     * Creates the LivePhotoDaoImpl behind livePhotoDao(). The method name repeats the field name,
     * which is why this factory is named after the class it builds.
     */
    public static LivePhotoDaoImpl createLivePhotoDaoImpl(RiZaDatabase_Impl impl) {
        return new LivePhotoDaoImpl(impl);
    }

    /**
     * Creates the BackgroundDaoImpl behind getBackgroundFilterDao.
     */
    public static BackgroundDaoImpl createBackgroundDaoImpl(RiZaDatabase_Impl impl) {
        return new BackgroundDaoImpl(impl);
    }

    /**
     * Creates the VideoEditorResourceDaoImpl behind getBackgroundHistoryStickerDao.
     */
    public static VideoEditorResourceDaoImpl createVideoEditorResourceDaoImpl(RiZaDatabase_Impl impl) {
        return new VideoEditorResourceDaoImpl(impl);
    }

    /**
     * Creates the HairColorProcessorImpl behind getTextContentCategoryDao.
     */
    public static HairColorProcessorImpl createHairColorProcessorImpl(RiZaDatabase_Impl impl) {
        return new HairColorProcessorImpl(impl);
    }

    /**
     * Creates the Filter2RepositoryImpl behind getTextStyleCategoryDao.
     */
    public static Filter2RepositoryImpl createFilter2RepositoryImpl(RiZaDatabase_Impl impl) {
        return new Filter2RepositoryImpl(impl);
    }

    /**
     * Creates the DeviceMediaDao held by deviceMediaDataSource. getBrushDao later casts that
     * object to DeviceMediaSource.
     */
    public static DeviceMediaDao createDeviceMediaDao(RiZaDatabase_Impl impl) {
        return new DeviceMediaDao(impl);
    }

    /**
     * Creates the EnhancementWorkDaoImpl held by dataSource2 and returned by
     * getFrameTrendingSearchDao.
     */
    public static EnhancementWorkDaoImpl createEnhancementWorkDaoImpl(RiZaDatabase_Impl impl) {
        return new EnhancementWorkDaoImpl(impl);
    }

    /**
     * Creates the SegmentationStickerDaoImpl behind getBackgroundStickerCategoryDao. It is the
     * last of the 21 static factories; the two other lazy fields call constructors directly.
     */
    public static SegmentationStickerDaoImpl createSegmentationStickerDaoImpl(RiZaDatabase_Impl impl) {
        return new SegmentationStickerDaoImpl(impl);
    }

    /**
     * Static bridge from the anonymous open delegate to internalInitInvalidationTracker on this
     * database. onOpen passes RiZaDatabase_Impl.this and the connection just opened, so change
     * tracking is set up on that connection before any DAO query observes a table.
     */
    public static final void initInvalidationTracker(RiZaDatabase_Impl impl, SQLiteConnection connection) {
        impl.internalInitInvalidationTracker(connection);
    }

    /**
     * Overrides the superclass getter. The first call builds the object through
     * borderColorDataSource, and later calls return the same instance. The cast to
     * BorderColorDataSource holds only while BorderColorDataSourceImpl implements that type.
     */
    @Override
    public BorderColorDataSource getBackgroundStickerDao() {
        return (BorderColorDataSource) this.borderColorDataSource.getValue();
    }

    /**
     * Returns the single BackgroundDaoImpl from backgroundDao. If the factory's class ever stops
     * implementing BackgroundDao, this cast throws ClassCastException on the first call.
     */
    @Override
    public BackgroundDao getBackgroundFilterDao() {
        return (BackgroundDao) this.backgroundDao.getValue();
    }

    /**
     * Returns the shared object from historyStickerDao, cast to HistoryStickerDao. Repeated calls
     * do no work beyond the synchronized read inside the Lazy.
     */
    @Override
    public HistoryStickerDao getBackgroundFrameDao() {
        return (HistoryStickerDao) this.historyStickerDao.getValue();
    }

    /**
     * Returns the single BackgroundFavoriteDaoImpl, cast to BackgroundFavoriteDao. Callers may
     * keep the reference, because the Lazy never replaces it.
     */
    @Override
    public BackgroundFavoriteDao getBackgroundFavoriteDao() {
        return (BackgroundFavoriteDao) this.backgroundFavoriteDao.getValue();
    }

    /**
     * Returns the CameraEffectRepositoryImpl held by cameraEffectRepository, cast to
     * CameraEffectRepository. The object is built on the first call here.
     */
    @Override
    public CameraEffectRepository getTextFontDao() {
        return (CameraEffectRepository) this.cameraEffectRepository.getValue();
    }

    /**
     * Returns the PaletteStoreImpl from paletteStore, cast to PaletteStore. Every caller shares
     * one instance.
     */
    @Override
    public PaletteStore getTextColorDao() {
        return (PaletteStore) this.paletteStore.getValue();
    }

    /**
     * Returns the CollageDaoImpl from collageDao, cast to CollageDao.
     */
    @Override
    public CollageDao getTextStyleDao() {
        return (CollageDao) this.collageDao.getValue();
    }

    /**
     * Returns the WatermarkDataSourceImpl from watermarkDataSource, cast to WatermarkDataSource.
     * It is a different object from the one getMagnifierColorDao returns.
     */
    @Override
    public WatermarkDataSource getTextWatermarkDao() {
        return (WatermarkDataSource) this.watermarkDataSource.getValue();
    }

    /**
     * Overrides the superclass getter by reading deviceMediaDataSource. The first call runs
     * createDeviceMediaDao, and later calls reuse that object.
     */
    @Override
    public DeviceMediaSource getBrushDao() {
        // The value comes from createDeviceMediaDao. That class must implement
        // DeviceMediaSource, or this cast fails at runtime.
        return (DeviceMediaSource) this.deviceMediaDataSource.getValue();
    }

    /**
     * Returns the BrushDataStoreImpl from brushDataStore, cast to BrushDataStore. The object is
     * built on the first call.
     */
    @Override
    public BrushDataStore getTextContentDao() {
        return (BrushDataStore) this.brushDataStore.getValue();
    }

    /**
     * Overrides the superclass getter by reading dataSource2. The object is created on the first
     * call and shared afterward.
     */
    @Override
    public EnhancementWorkDao getFrameTrendingSearchDao() {
        // The value comes from createEnhancementWorkDaoImpl, so this getter only works while
        // EnhancementWorkDaoImpl is an EnhancementWorkDao.
        return (EnhancementWorkDao) this.dataSource2.getValue();
    }

    /**
     * Returns the FaceDataSourceImpl from faceDataSource, cast to FaceDataSource.
     */
    @Override
    public FaceDataSource getStickerHistoryDao() {
        return (FaceDataSource) this.faceDataSource.getValue();
    }

    /**
     * Returns the FaceStickerDaoImpl from faceStickerDao, cast to FaceStickerDao.
     */
    @Override
    public FaceStickerDao getBackgroundFrameCategoryDao() {
        return (FaceStickerDao) this.faceStickerDao.getValue();
    }

    /**
     * Returns the Filter2RepositoryImpl from filter2Repository, cast to Filter2Repository.
     */
    @Override
    public Filter2Repository getTextStyleCategoryDao() {
        return (Filter2Repository) this.filter2Repository.getValue();
    }

    /**
     * Returns the HairColorProcessorImpl from hairColorProcessor, cast to HairColorProcessor.
     */
    @Override
    public HairColorProcessor getTextContentCategoryDao() {
        return (HairColorProcessor) this.hairColorProcessor.getValue();
    }

    /**
     * Returns the LivePhotoDaoImpl, cast to LivePhotoDao.
     */
    @Override
    public LivePhotoDao livePhotoDao() {
        // this.livePhotoDao names the Lazy field, not this method. Java keeps field and method
        // names apart, so the line reads the field and does not recurse.
        return (LivePhotoDao) this.livePhotoDao.getValue();
    }

    /**
     * Returns the object from the blendPaintColorDao field, whose lambda calls the
     * BlendPaintColorDaoImpl constructor directly.
     */
    @Override
    public unnamed.BlendPaintColorDao blendPaintColorDao() {
        return (unnamed.BlendPaintColorDao) this.blendPaintColorDao.getValue();
    }

    /**
     * Returns the object from the curvesPresetDao field, built by a direct CurvesPresetDaoImpl
     * constructor call on first use.
     */
    @Override
    public unnamed.CurvesPresetDao curvesPresetDao() {
        return (unnamed.CurvesPresetDao) this.curvesPresetDao.getValue();
    }

    /**
     * Returns the SegmentationStickerDaoImpl from segmentationStickerDao, cast to
     * SegmentationStickerDao.
     */
    @Override
    public SegmentationStickerDao getBackgroundStickerCategoryDao() {
        return (SegmentationStickerDao) this.segmentationStickerDao.getValue();
    }

    /**
     * Returns the SegmentationCameraWorkDaoImpl held by segmentDao, cast to SegmentDao. The getter
     * works only while that class implements SegmentDao.
     */
    @Override
    public SegmentDao getBackgroundMagnifierDao() {
        return (SegmentDao) this.segmentDao.getValue();
    }

    /**
     * Returns the TextSegmentSourceImpl from textSegmentSource, cast to TextSegmentSource.
     */
    @Override
    public TextSegmentSource getTextCategoryDao() {
        return (TextSegmentSource) this.textSegmentSource.getValue();
    }

    /**
     * Returns the TextWatermarkDaoImpl from textWatermarkDao, cast to TextWatermarkDao.
     */
    @Override
    public TextWatermarkDao getMagnifierColorDao() {
        return (TextWatermarkDao) this.textWatermarkDao.getValue();
    }

    /**
     * Returns the VideoEditorResourceDaoImpl from videoEditorResourceDao, cast to
     * VideoEditorResourceDao. It is the last of the 23 DAO getters.
     */
    @Override
    public VideoEditorResourceDao getBackgroundHistoryStickerDao() {
        return (VideoEditorResourceDao) this.videoEditorResourceDao.getValue();
    }

    /**
     * Room calls this once to get the object that creates, drops, checks and opens the schema. The
     * anonymous subclass captures this database only so that onOpen can start change tracking on
     * it.
     */
    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // The schema of version 67: one CREATE TABLE per entity table, in the table order of
        // clearAllTables. Each table is checked against its entity after every migration.
        final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(67, "d2708364c4d68e1f742432b00762c04e", "d2708364c4d68e1f742432b00762c04e") {
            // Room calls this for a new file, and after dropAllTables when it rebuilds the file
            // destructively. Each statement uses IF NOT EXISTS, so a table already present is left
            // as it is and not replaced.
            @Override
            public void createAllTables(final SQLiteConnection connection) {
                // BackgroundBorderColor has four columns and an auto-assigned integer id.
                // validateBackgroundBorderColor expects exactly these names, types and NOT NULL
                // flags. Any edit here needs the same edit there, plus a migration step.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundBorderColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL)");
                // BackgroundStickerCategory has five columns. isUnlock and isVideoAd are INTEGER
                // NOT NULL with no default, so every insert has to give both values.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundStickerCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL)");
                // BackgroundSticker has 20 columns, and only search may hold NULL. field0 to
                // field9 and fieldA are eleven TEXT NOT NULL columns with no default, so an insert
                // must supply all of them or SQLite rejects the row.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundSticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `blendMode` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `search` TEXT, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // BackgroundHistorySticker has 16 columns and no stickerId, categoryId or search.
                // Every column is NOT NULL, and the key is an auto-assigned id.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundHistorySticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `blendMode` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // BackgroundMagnifierColor has the same four-column shape as
                // BackgroundBorderColor. It is still a separate table, so rows written to one
                // never show up in the other.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundMagnifierColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL)");
                // BackgroundFilterCategory has three columns: the auto id, an INTEGER categoryId
                // and a TEXT categoryName. All three are NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundFilterCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
                // BackgroundFilter has 25 columns. labelTitle and labelDesc may be NULL and
                // default to NULL. labelList is NOT NULL with DEFAULT '', so an insert that leaves
                // it out stores an empty string. The validator expects those defaults as the texts
                // NULL and ''.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `labelTitle` TEXT DEFAULT NULL, `labelList` TEXT NOT NULL DEFAULT '', `labelDesc` TEXT DEFAULT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `favorite` INTEGER NOT NULL)");
                // BackgroundFavoriteFilter has 23 columns: the BackgroundFilter set without
                // categoryId and favorite. It keeps the same label defaults and isLocal.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundFavoriteFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `labelTitle` TEXT DEFAULT NULL, `labelList` TEXT NOT NULL DEFAULT '', `labelDesc` TEXT DEFAULT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL, `isLocal` INTEGER NOT NULL)");
                // BackgroundFrameCategory has six columns. tpType and type are separate INTEGER
                // NOT NULL columns, neither with a default.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundFrameCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `tpType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
                // BackgroundFrame has 26 columns. collectPreview, jumpContent and search are the
                // three that may hold NULL; every other column, including favorite, is NOT NULL
                // without a default.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundFrame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `collectPreview` TEXT, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `showType` INTEGER NOT NULL, `jumpContent` TEXT, `categoryId` INTEGER NOT NULL, `search` TEXT, `type` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL, `favorite` INTEGER NOT NULL)");
                // BackgroundFavoriteFrame has 22 columns: BackgroundFrame without showType,
                // jumpContent, categoryId, search, type and favorite, plus isMore and isLocal.
                // collectPreview is still nullable.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundFavoriteFrame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `collectPreview` TEXT, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `isMore` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL, `isLocal` INTEGER NOT NULL)");
                // FrameTrendingSearch has four columns. keyword and hint are TEXT NOT NULL, and
                // hotKeywordId is an INTEGER separate from the auto-assigned id.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FrameTrendingSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hotKeywordId` INTEGER NOT NULL, `keyword` TEXT NOT NULL, `hint` TEXT NOT NULL)");
                // TextContentCategory has three columns. Its text column is called name, where
                // most category tables here use categoryName.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TextContentCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL)");
                // TextContent has four columns. categoryId has no REFERENCES clause, so SQLite
                // does not check that it matches a TextContentCategory row.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TextContent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `content` TEXT NOT NULL)");
                // TextFont has eight columns. sizeScale is REAL NOT NULL and is the only
                // non-integer number in the table.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TextFont` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fontId` INTEGER NOT NULL, `fontName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `sizeScale` REAL NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL)");
                // TextColor has six columns. productType and type are both INTEGER NOT NULL with
                // no default.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TextColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
                // TextStyleCategory has three columns and uses categoryName for its text.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TextStyleCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
                // TextStyle has seven columns: the auto id, textStyleId, preview, url, isUnlock,
                // productType and categoryId, all NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TextStyle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `textStyleId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `productType` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL)");
                // TextWatermark has 18 columns: seven named ones, then the eleven TEXT NOT NULL
                // field columns.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TextWatermark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `watermarkId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `repGyo` TEXT NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // Brush has 20 columns. Its grouping column is named category, not categoryId, and
                // it is INTEGER NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Brush` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `brushId` INTEGER NOT NULL, `brushType` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `category` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // CameraFilterCategory has five columns. categoryType and categoryGroup default to
                // 1, so a row inserted without them gets 1 in each, and the validator expects that
                // default text exactly.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraFilterCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `categoryType` INTEGER NOT NULL DEFAULT 1, `categoryGroup` INTEGER NOT NULL DEFAULT 1)");
                // CameraFilter has 24 columns. labelTitle and labelSubTitle are nullable and
                // default to NULL. favorite and isFavoriteCategory are NOT NULL and default to 0,
                // so older inserts that skip them still succeed.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `labelTitle` TEXT DEFAULT NULL, `labelSubTitle` TEXT DEFAULT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL, `favorite` INTEGER NOT NULL DEFAULT 0, `isFavoriteCategory` INTEGER NOT NULL DEFAULT 0)");
                // CameraFaceFilter has 27 columns, the widest table here. faceStickerColor is
                // nullable yet defaults to '', so leaving it out stores an empty string, while an
                // explicit NULL is kept as NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraFaceFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `faceStickerId` INTEGER NOT NULL, `faceStickerName` TEXT NOT NULL, `faceStickerColor` TEXT DEFAULT '', `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `groupPreviewList` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `labelTitle` TEXT DEFAULT NULL, `labelSubTitle` TEXT DEFAULT NULL, `categoryId` INTEGER NOT NULL, `search` TEXT DEFAULT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL, `favorite` INTEGER NOT NULL DEFAULT 0, `isFavoriteCategory` INTEGER NOT NULL DEFAULT 0)");
                // CameraPromotion has seven columns. jumpContent is NOT NULL here, unlike the
                // nullable jumpContent in BackgroundFrame.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraPromotion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `popupmsgId` INTEGER NOT NULL, `image` TEXT NOT NULL, `jumpType` INTEGER NOT NULL, `jumpContent` TEXT NOT NULL, `views` INTEGER NOT NULL, `enabled` INTEGER NOT NULL)");
                // CameraIPromotion has the same seven-column shape as CameraPromotion and differs
                // only in the name of its second column.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraIPromotion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `applemodePopupmsgId` INTEGER NOT NULL, `image` TEXT NOT NULL, `jumpType` INTEGER NOT NULL, `jumpContent` TEXT NOT NULL, `views` INTEGER NOT NULL, `enabled` INTEGER NOT NULL)");
                // CameraScreenFlash has four columns. color and icon are TEXT NOT NULL, next to an
                // INTEGER colorId.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraScreenFlash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `icon` TEXT NOT NULL)");
                // CameraTimestampText has 18 columns: seven named ones, then the eleven field
                // columns.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraTimestampText` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestampId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // CameraTimestampImage has 19 columns. blendMode is TEXT NOT NULL with no default,
                // unlike the defaulted blendMode in VideoEditorSticker and CollageSticker.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraTimestampImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `watermarkId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `blendMode` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // CameraFaceColor has 19 columns with the same names and types as FaceColor
                // further down, but it is a separate table.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraFaceColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `skinColorId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // CameraIPaletteCategory has three columns: id, categoryId and categoryName.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraIPaletteCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
                // CameraIPalette has 20 columns. The nine named columns include filterId and
                // categoryId, and the eleven field columns follow.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraIPalette` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // CameraIPaletteDetailConfig declares its key in a separate PRIMARY KEY clause and
                // without AUTOINCREMENT. Its other three columns are REAL NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraIPaletteDetailConfig` (`id` INTEGER NOT NULL, `horizontal` REAL NOT NULL, `vertical` REAL NOT NULL, `lutBlendIntensity` REAL NOT NULL, PRIMARY KEY(`id`))");
                // LivePhoto has five columns: the auto id, a TEXT name and three INTEGER NOT NULL
                // columns whose names end in InMilli.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LivePhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `durationInMilli` INTEGER NOT NULL, `coverAtInMilli` INTEGER NOT NULL, `createAtInMilli` INTEGER NOT NULL)");
                // HairColor has 19 columns: eight named ones and the eleven field columns. It has
                // no categoryId.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HairColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hairdyeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // FaceMakeupCategory has three columns and uses categoryName for its text.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceMakeupCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
                // FaceMakeup has 20 columns: nine named ones, including categoryId, then the
                // eleven field columns.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceMakeup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `beautyMakeupId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // BlendPaintColor has nine columns. blendMode is the only nullable one, and
                // transparency is REAL NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BlendPaintColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorPenId` INTEGER NOT NULL, `color` TEXT NOT NULL, `transparency` REAL NOT NULL, `blendMode` TEXT, `preview` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `paint` INTEGER NOT NULL)");
                // VideoEditorFilterCategory has four columns. type defaults to 0, so rows inserted
                // without it read back as 0.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFilterCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `type` INTEGER NOT NULL DEFAULT 0)");
                // VideoEditorFilter has 24 columns. It keeps BackgroundFilter's label columns and
                // defaults, and adds type with DEFAULT 0.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `labelTitle` TEXT DEFAULT NULL, `labelList` TEXT NOT NULL DEFAULT '', `labelDesc` TEXT DEFAULT NULL, `type` INTEGER NOT NULL DEFAULT 0, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // VideoEditorRemoteAdjustment has 21 columns. It has two icon columns, and type
                // defaults to 0.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorRemoteAdjustment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adjustmentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `unselectedIcon` TEXT NOT NULL, `selectedIcon` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // VideoEditorStickerCategory has three columns and uses categoryName for its text.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorStickerCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
                // VideoEditorSticker has 20 columns. blendMode is NOT NULL with DEFAULT 'normal',
                // so an insert that omits it stores the text normal.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorSticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `blendMode` TEXT NOT NULL DEFAULT 'normal', `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // VideoEditorFrameCategory has three columns and uses categoryName for its text.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFrameCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
                // VideoEditorFrame has 19 columns. Its grouping column is filterCategoryId, not
                // categoryId.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFrame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `filterCategoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // VideoEditorFaceEffectCategory has three columns and uses categoryName for its
                // text.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFaceEffectCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
                // VideoEditorFaceEffect has 21 columns. faceStickerColor is NOT NULL with no
                // default here, where CameraFaceFilter makes it nullable with a default of ''.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFaceEffect` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `faceStickerId` INTEGER NOT NULL, `faceStickerName` TEXT NOT NULL, `faceStickerColor` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // Filter2Category has four columns. effectType is INTEGER NOT NULL with no
                // default.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `effectType` INTEGER NOT NULL)");
                // Filter2 has 21 columns, the same names as VideoEditorRemoteAdjustment except
                // that categoryId takes the place of type.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adjustmentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `unselectedIcon` TEXT NOT NULL, `selectedIcon` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // Filter2KiraKira has 20 columns. effectKiraId is the item number next to the auto
                // id.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2KiraKira` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `effectKiraId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // Filter2Glow has 20 columns with the same layout as Filter2KiraKira, except for
                // the name of its item-number column.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2Glow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `effectHaloId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // Filter2BackgroundBlend has 19 columns and no categoryId.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2BackgroundBlend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bgAdjustColorId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // Filter2BackgroundBlendCache keys on id through a separate PRIMARY KEY clause.
                // color is INTEGER here, where every other color column is TEXT, and hueSlider is
                // REAL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2BackgroundBlendCache` (`id` INTEGER NOT NULL, `blendMode` TEXT NOT NULL, `color` INTEGER NOT NULL, `hueSlider` REAL NOT NULL, PRIMARY KEY(`id`))");
                // CollageFilterCategory has three columns and uses categoryName for its text.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CollageFilterCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
                // CollageFilter has 20 columns: nine named ones, including filterId and
                // categoryId, then the eleven field columns.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CollageFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // CollageStickerCategory has three columns and uses categoryName for its text.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CollageStickerCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
                // CollageSticker has 20 columns. Like VideoEditorSticker, blendMode defaults to
                // 'normal'.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CollageSticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `blendMode` TEXT NOT NULL DEFAULT 'normal', `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // CurvesPreset has six columns. content is TEXT NOT NULL, next to curveColorId,
                // name, productType and isUnlock.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CurvesPreset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `curveColorId` INTEGER NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL)");
                // Curves has five columns. rgb, red, green and blue are each TEXT NOT NULL, and
                // there is no item number besides the auto id.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Curves` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rgb` TEXT NOT NULL, `red` TEXT NOT NULL, `green` TEXT NOT NULL, `blue` TEXT NOT NULL)");
                // FaceStickerCategory has five columns and uses name, not categoryName, for its
                // text.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceStickerCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL)");
                // FaceSticker has 20 columns. seriesList is TEXT NOT NULL, and coverFaceStickerId
                // is the item number.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceSticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coverFaceStickerId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `productType` INTEGER NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `seriesList` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // DeviceMediaImage uses a composite key of id, dateModified and length, with no
                // auto id. A row counts as a duplicate only when all three match, so (id 7,
                // dateModified 100, length 5) and (7, 200, 5) can both be stored.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DeviceMediaImage` (`isLivePhoto` INTEGER NOT NULL, `id` INTEGER NOT NULL, `dateModified` INTEGER NOT NULL, `length` INTEGER NOT NULL, PRIMARY KEY(`id`, `dateModified`, `length`))");
                // DeviceMediaVideo uses the same three-column key as DeviceMediaImage. size (TEXT)
                // and duration (INTEGER) may both hold NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DeviceMediaVideo` (`size` TEXT, `duration` INTEGER, `id` INTEGER NOT NULL, `dateModified` INTEGER NOT NULL, `length` INTEGER NOT NULL, PRIMARY KEY(`id`, `dateModified`, `length`))");
                // FaceReshapeProduct has five columns: the auto id, materialId, materialName,
                // productType and isUnlock.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceReshapeProduct` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `materialId` INTEGER NOT NULL, `materialName` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL)");
                // FaceColor has 19 columns: eight named ones and the eleven field columns.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `skinColorId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // FacePlump has 19 columns with the FaceColor layout, except for the name of its
                // item-number column.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FacePlump` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `facialPlumpId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // FaceBundle has 19 columns with the same layout, and autoBeautyId is the item
                // number.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceBundle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `autoBeautyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // EnhancementWork is keyed on a TEXT id that is NOT NULL. SQLite never fills in a
                // TEXT key, so every insert must supply id or the row is rejected.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `EnhancementWork` (`id` TEXT NOT NULL, `enhancementId` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL, `originalFilename` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // SegmentationCameraWork is keyed on an INTEGER id through a separate PRIMARY KEY
                // clause. filename, shadowedFilename and createAt are all NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraWork` (`id` INTEGER NOT NULL, `filename` TEXT NOT NULL, `shadowedFilename` TEXT NOT NULL, `createAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // SegmentationCameraStickerBackgroundCategory has five columns, including bgType
                // and productType, and no isUnlock.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerBackgroundCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `bgType` INTEGER NOT NULL, `productType` INTEGER NOT NULL)");
                // SegmentationCameraStickerBackgroundColor has six columns. color is TEXT here,
                // unlike the INTEGER color in Filter2BackgroundBlendCache.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerBackgroundColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bgColorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL)");
                // SegmentationCameraStickerBackgroundImage has 19 columns. bgId is the item
                // number, followed by thumb, image and the eleven field columns.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerBackgroundImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bgId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // SegmentationCameraStickerStickerCategory has four columns, including
                // productType.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerStickerCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `productType` INTEGER NOT NULL)");
                // SegmentationCameraStickerSticker has 20 columns, the same layout as the other
                // sticker tables with a NOT NULL blendMode that has no default.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerSticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `blendMode` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
                // room_master_table is created after the 73 entity tables. It is not in the drop,
                // validate, clear or tracker lists, so dropAllTables and clearAllTables leave it
                // alone.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 makes INSERT OR REPLACE overwrite the same row each time, so the
                // table keeps one identity row. The hash written here must equal the one passed to
                // the RoomOpenDelegate constructor.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2708364c4d68e1f742432b00762c04e')");
            }

            // Drops only the 73 entity tables. IF EXISTS lets this run on a file that is missing
            // some of them without failing partway.
            @Override
            public void dropAllTables(final SQLiteConnection connection) {
                // Tables are dropped in the same order they are created. No table declares a
                // foreign key, so SQLite accepts any drop order.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundBorderColor`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundStickerCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundSticker`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundHistorySticker`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundMagnifierColor`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundFilterCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundFilter`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundFavoriteFilter`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundFrameCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundFrame`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundFavoriteFrame`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FrameTrendingSearch`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TextContentCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TextContent`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TextFont`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TextColor`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TextStyleCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TextStyle`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TextWatermark`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Brush`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraFilterCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraFilter`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraFaceFilter`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraPromotion`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraIPromotion`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraScreenFlash`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraTimestampText`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraTimestampImage`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraFaceColor`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraIPaletteCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraIPalette`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CameraIPaletteDetailConfig`");
                // LivePhoto is dropped like every other table. Its rows are gone once this runs,
                // and createAllTables brings the table back empty.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LivePhoto`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `HairColor`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FaceMakeupCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FaceMakeup`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BlendPaintColor`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoEditorFilterCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoEditorFilter`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoEditorRemoteAdjustment`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoEditorStickerCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoEditorSticker`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoEditorFrameCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoEditorFrame`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoEditorFaceEffectCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoEditorFaceEffect`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Filter2Category`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Filter2`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Filter2KiraKira`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Filter2Glow`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Filter2BackgroundBlend`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Filter2BackgroundBlendCache`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CollageFilterCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CollageFilter`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CollageStickerCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CollageSticker`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CurvesPreset`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Curves`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FaceStickerCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FaceSticker`");
                // The composite-key tables need nothing special: dropping the table removes its
                // key along with its rows.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DeviceMediaImage`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DeviceMediaVideo`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FaceReshapeProduct`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FaceColor`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FacePlump`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FaceBundle`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `EnhancementWork`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SegmentationCameraWork`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SegmentationCameraStickerBackgroundCategory`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SegmentationCameraStickerBackgroundColor`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SegmentationCameraStickerBackgroundImage`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SegmentationCameraStickerStickerCategory`");
                // This is the last drop. room_master_table stays, and createAllTables rewrites its
                // single row with INSERT OR REPLACE.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SegmentationCameraStickerSticker`");
            }

            // Left empty: nothing is seeded after createAllTables, so every table starts with no
            // rows.
            @Override
            public void onCreate(final SQLiteConnection connection) {
            }

            // Runs on each open of a connection. It hands the connection to the tracker set up by
            // createInvalidationTracker, so observers of the listed tables are told about later
            // changes.
            @Override
            public void onOpen(final SQLiteConnection connection) {
                // RiZaDatabase_Impl.this is needed because plain this inside the anonymous class
                // would mean the delegate, not the database.
                initInvalidationTracker(RiZaDatabase_Impl.this, connection);
            }

            // Runs before the migration steps. DBUtil.dropFtsSyncTriggers removes Room's FTS sync
            // triggers, so a step can change tables without them firing. None of the CREATE
            // statements here makes a virtual table.
            @Override
            public void onPreMigrate(final SQLiteConnection connection) {
                DBUtil.dropFtsSyncTriggers(connection);
            }

            // Left empty. Nothing runs after the steps, so onValidateSchema sees the tables
            // exactly as the last step left them.
            @Override
            public void onPostMigrate(final SQLiteConnection connection) {
            }

            // Checks the tables one at a time and stops at the first mismatch, returning that
            // table's result with the expected and found shapes. Only when all 73 pass does it
            // return a valid result with a null message.
            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
                // _result is reused for each table, and its isValid flag alone decides whether the
                // walk stops.
                RoomOpenDelegate.ValidationResult _result;
                // This is the first of 73 checks. Every block that follows has the same shape:
                // call one validator, then return its result at once if isValid is false.
                _result = validateBackgroundBorderColor(connection);
                // Returning here means tables later in the list are never read. The message names
                // only the first bad table in this order, even if others are wrong too.
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBackgroundStickerCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBackgroundSticker(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBackgroundHistorySticker(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBackgroundMagnifierColor(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBackgroundFilterCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                // This is the seventh check. If BackgroundFilter fails, the 66 tables after it are
                // not read.
                _result = validateBackgroundFilter(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBackgroundFavoriteFilter(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBackgroundFrameCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBackgroundFrame(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBackgroundFavoriteFrame(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFrameTrendingSearch(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateTextContentCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateTextContent(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateTextFont(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateTextColor(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateTextStyleCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateTextStyle(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateTextWatermark(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBrush(connection);
                if (!_result.isValid) {
                    return _result;
                }
                // CameraFilterCategory is the first table in this order whose expected shape
                // asserts non-null column defaults, 1 for two of its columns.
                _result = validateCameraFilterCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraFilter(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraFaceFilter(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraPromotion(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraIPromotion(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraScreenFlash(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraTimestampText(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraTimestampImage(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraFaceColor(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraIPaletteCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCameraIPalette(connection);
                if (!_result.isValid) {
                    return _result;
                }
                // CameraIPaletteDetailConfig is the first table in this order whose key is
                // declared in a separate PRIMARY KEY clause.
                _result = validateCameraIPaletteDetailConfig(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateLivePhoto(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateHairColor(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFaceMakeupCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFaceMakeup(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateBlendPaintColor(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateVideoEditorFilterCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateVideoEditorFilter(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateVideoEditorRemoteAdjustment(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateVideoEditorStickerCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateVideoEditorSticker(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateVideoEditorFrameCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateVideoEditorFrame(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateVideoEditorFaceEffectCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateVideoEditorFaceEffect(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFilter2Category(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFilter2(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFilter2KiraKira(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFilter2Glow(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFilter2BackgroundBlend(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFilter2BackgroundBlendCache(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCollageFilterCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCollageFilter(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCollageStickerCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCollageSticker(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCurvesPreset(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateCurves(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFaceStickerCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFaceSticker(connection);
                if (!_result.isValid) {
                    return _result;
                }
                // DeviceMediaImage is the first table here with a key spread over three columns.
                _result = validateDeviceMediaImage(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateDeviceMediaVideo(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFaceReshapeProduct(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFaceColor(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFacePlump(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateFaceBundle(connection);
                if (!_result.isValid) {
                    return _result;
                }
                // EnhancementWork is the only table here keyed on a TEXT column.
                _result = validateEnhancementWork(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateSegmentationCameraWork(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateSegmentationCameraStickerBackgroundCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateSegmentationCameraStickerBackgroundColor(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateSegmentationCameraStickerBackgroundImage(connection);
                if (!_result.isValid) {
                    return _result;
                }
                _result = validateSegmentationCameraStickerStickerCategory(connection);
                if (!_result.isValid) {
                    return _result;
                }
                // This is the last of the 73 checks. Reaching the return below means every table
                // matched.
                _result = validateSegmentationCameraStickerSticker(connection);
                if (!_result.isValid) {
                    return _result;
                }
                // A null message goes with a valid result. Room proceeds to open the file only on
                // this path.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
        return _openDelegate;
    }

    /**
     * Deletes the rows of all 73 tables but keeps the tables and room_master_table. The false
     * first argument says no foreign keys need handling, which fits because each validator below
     * builds an empty foreign-key set.
     */
    @Override
    public void clearAllTables() {
        // The names must match the CREATE statements exactly. A table left out of this list keeps
        // its rows after a clear.
        super.performClear(false, "BackgroundBorderColor", "BackgroundStickerCategory", "BackgroundSticker", "BackgroundHistorySticker", "BackgroundMagnifierColor", "BackgroundFilterCategory", "BackgroundFilter", "BackgroundFavoriteFilter", "BackgroundFrameCategory", "BackgroundFrame", "BackgroundFavoriteFrame", "FrameTrendingSearch", "TextContentCategory", "TextContent", "TextFont", "TextColor", "TextStyleCategory", "TextStyle", "TextWatermark", "Brush", "CameraFilterCategory", "CameraFilter", "CameraFaceFilter", "CameraPromotion", "CameraIPromotion", "CameraScreenFlash", "CameraTimestampText", "CameraTimestampImage", "CameraFaceColor", "CameraIPaletteCategory", "CameraIPalette", "CameraIPaletteDetailConfig", "LivePhoto", "HairColor", "FaceMakeupCategory", "FaceMakeup", "BlendPaintColor", "VideoEditorFilterCategory", "VideoEditorFilter", "VideoEditorRemoteAdjustment", "VideoEditorStickerCategory", "VideoEditorSticker", "VideoEditorFrameCategory", "VideoEditorFrame", "VideoEditorFaceEffectCategory", "VideoEditorFaceEffect", "Filter2Category", "Filter2", "Filter2KiraKira", "Filter2Glow", "Filter2BackgroundBlend", "Filter2BackgroundBlendCache", "CollageFilterCategory", "CollageFilter", "CollageStickerCategory", "CollageSticker", "CurvesPreset", "Curves", "FaceStickerCategory", "FaceSticker", "DeviceMediaImage", "DeviceMediaVideo", "FaceReshapeProduct", "FaceColor", "FacePlump", "FaceBundle", "EnhancementWork", "SegmentationCameraWork", "SegmentationCameraStickerBackgroundCategory", "SegmentationCameraStickerBackgroundColor", "SegmentationCameraStickerBackgroundImage", "SegmentationCameraStickerStickerCategory", "SegmentationCameraStickerSticker");
    }

    /**
     * Room walks an old file forward by chaining steps whose start version equals the file's
     * current version. The earliest step here starts at 25.
     */
    @Override
    public List createAutoMigrations(Map autoMigrationSpecs) {
        // The autoMigrationSpecs map is never read; the steps that need a spec build their own.
        // The list holds 42 entries, which matches the 42 single-version steps from 25 to 67. A new
        // schema version adds its step after the last entry.
        List res = new ArrayList();
        // Each auto step gets its from and to versions as constructor arguments, 25 and 26 here,
        // and the pair must differ by one to keep the chain intact.
        res.add(new RiZaDatabase_AutoMigration_25_26_Impl(25, 26));
        res.add(new RiZaDatabase_AutoMigration_26_27_Impl(26, 27));
        res.add(new RiZaDatabase_AutoMigration_27_28_Impl(27, 28));
        res.add(new RiZaDatabase_AutoMigration_28_29_Impl(28, 29));
        res.add(new RiZaDatabase_AutoMigration_29_30_Impl(29, 30));
        res.add(new RiZaDatabase_AutoMigration_30_31_Impl(30, 31));
        res.add(new RiZaDatabase_AutoMigration_31_32_Impl(31, 32));
        res.add(new RiZaDatabase_AutoMigration_32_33_Impl(32, 33));
        res.add(new RiZaDatabase_AutoMigration_33_34_Impl(33, 34));
        res.add(new RiZaDatabase_AutoMigration_34_35_Impl(34, 35));
        res.add(new RiZaDatabase_AutoMigration_35_36_Impl(35, 36));
        res.add(new RiZaDatabase_AutoMigration_36_37_Impl(36, 37));
        res.add(new RiZaDatabase_AutoMigration_37_38_Impl(37, 38));
        res.add(new RiZaDatabase_AutoMigration_38_39_Impl(38, 39));
        res.add(new RiZaDatabase_AutoMigration_39_40_Impl(39, 40));
        res.add(new RiZaDatabase_AutoMigration_40_41_Impl(40, 41));
        res.add(new RiZaDatabase_AutoMigration_41_42_Impl(41, 42));
        res.add(new RiZaDatabase_AutoMigration_42_43_Impl(42, 43));
        // The 43 to 44 step takes no arguments, unlike its neighbours, so its versions are not set
        // here.
        res.add(new RiZaDatabase_AutoMigration_43_44_Impl());
        res.add(new RiZaDatabase_AutoMigration_44_45_Impl(44, 45));
        res.add(new RiZaDatabase_AutoMigration_45_46_Impl(45, 46));
        res.add(new RiZaDatabase_AutoMigration_46_47_Impl(46, 47));
        res.add(new RiZaDatabase_AutoMigration_47_48_Impl(47, 48));
        res.add(new RiZaDatabase_AutoMigration_48_49_Impl(48, 49));
        res.add(new RiZaDatabase_AutoMigration_49_50_Impl(49, 50));
        res.add(new RiZaDatabase_AutoMigration_50_51_Impl(50, 51));
        res.add(new RiZaDatabase_AutoMigration_51_52_Impl(51, 52));
        res.add(new RiZaDatabase_AutoMigration_52_53_Impl(52, 53));
        res.add(new RiZaDatabase_AutoMigration_53_54_Impl(53, 54));
        res.add(new RiZaDatabase_AutoMigration_54_55_Impl(54, 55));
        // The 55 to 56 step also takes no arguments, like the 43 to 44 step above.
        res.add(new RiZaDatabase_AutoMigration_55_56_Impl());
        res.add(new RiZaDatabase_AutoMigration_56_57_Impl(56, 57));
        res.add(new RiZaDatabase_AutoMigration_57_58_Impl(57, 58));
        res.add(new RiZaDatabase_AutoMigration_58_59_Impl(58, 59));
        res.add(new RiZaDatabase_AutoMigration_59_60_Impl(59, 60));
        // This is the last auto step, 60 to 61. From here the list holds Migration classes built
        // with no arguments.
        res.add(new RiZaDatabase_AutoMigration_60_61_Impl(60, 61));
        // The step named for 61 to 62 is a separate Migration class and not an auto step, and so
        // are the five after it.
        res.add(new Migration61To62());
        res.add(new Migration62To63());
        res.add(new Migration63To64());
        res.add(new Migration64To65());
        res.add(new Migration65To66());
        // This is the last step. Its target has to equal the 67 given to the RoomOpenDelegate, or
        // Room finds no path that brings an older file to the current version.
        res.add(new Migration66To67());
        return res;
    }

    /**
     * Builds the tracker that onOpen later initializes on each connection. The names passed are
     * the only tables observers can watch.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty because none of the tables has an FTS shadow table to map onto its content table.
        LinkedHashMap<String, String> shadowTablesMap = new LinkedHashMap<>();
        // Empty because no database view is declared, so no view has to be mapped to the tables it
        // reads.
        LinkedHashMap<String, Set<String>> viewTables = new LinkedHashMap<>();
        // The list repeats the 73 table names in create order. Observing a table not named here
        // makes the tracker report that no table has that name.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "BackgroundBorderColor", "BackgroundStickerCategory", "BackgroundSticker", "BackgroundHistorySticker", "BackgroundMagnifierColor", "BackgroundFilterCategory", "BackgroundFilter", "BackgroundFavoriteFilter", "BackgroundFrameCategory", "BackgroundFrame", "BackgroundFavoriteFrame", "FrameTrendingSearch", "TextContentCategory", "TextContent", "TextFont", "TextColor", "TextStyleCategory", "TextStyle", "TextWatermark", "Brush", "CameraFilterCategory", "CameraFilter", "CameraFaceFilter", "CameraPromotion", "CameraIPromotion", "CameraScreenFlash", "CameraTimestampText", "CameraTimestampImage", "CameraFaceColor", "CameraIPaletteCategory", "CameraIPalette", "CameraIPaletteDetailConfig", "LivePhoto", "HairColor", "FaceMakeupCategory", "FaceMakeup", "BlendPaintColor", "VideoEditorFilterCategory", "VideoEditorFilter", "VideoEditorRemoteAdjustment", "VideoEditorStickerCategory", "VideoEditorSticker", "VideoEditorFrameCategory", "VideoEditorFrame", "VideoEditorFaceEffectCategory", "VideoEditorFaceEffect", "Filter2Category", "Filter2", "Filter2KiraKira", "Filter2Glow", "Filter2BackgroundBlend", "Filter2BackgroundBlendCache", "CollageFilterCategory", "CollageFilter", "CollageStickerCategory", "CollageSticker", "CurvesPreset", "Curves", "FaceStickerCategory", "FaceSticker", "DeviceMediaImage", "DeviceMediaVideo", "FaceReshapeProduct", "FaceColor", "FacePlump", "FaceBundle", "EnhancementWork", "SegmentationCameraWork", "SegmentationCameraStickerBackgroundCategory", "SegmentationCameraStickerBackgroundColor", "SegmentationCameraStickerBackgroundImage", "SegmentationCameraStickerStickerCategory", "SegmentationCameraStickerSticker");
    }

    /**
     * Builds the expected shape of BackgroundBorderColor, reads the live shape with TableInfo.read
     * and compares the two. A valid result has a null message; an invalid one names the entity and
     * prints both shapes.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundBorderColor(final SQLiteConnection connection) {
        // The map capacity, 4, equals the number of columns put into it. The map's keys are the
        // exact column names the file must have.
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are the name, type, NOT NULL flag, primary-key position, default
        // text and origin. Position 1 marks id as the whole key, and 0 marks a plain column.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("colorId", new TableInfo.Column("colorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These sets are empty because the CREATE statement declares no foreign keys or indices. A
        // file whose table had either would fail equals.
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundBorderColor", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundBorderColor");
        // equals compares the table name, the column maps, the foreign keys and the indices.
        // Column order in the file does not matter, because the columns sit in a map keyed by
        // name.
        if (!_info.equals(_existing)) {
            // The message starts with the table name and the entity class, then prints the
            // expected and found dumps. It is the text Room reports when a step leaves this table
            // wrong.
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundBorderColor(com.solvavan.riza.data.data.BackgroundBorderColorData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        // A null message goes with true, as onValidateSchema expects for a passing table.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * This is the second check. It expects five columns, with preview in place of color and an
     * added isVideoAd, so a table without isVideoAd fails here.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundStickerCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isVideoAd is passed true for NOT NULL with no default, so the file's column must also be
        // NOT NULL for equals to hold.
        _columns.put("isVideoAd", new TableInfo.Column("isVideoAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundStickerCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundStickerCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundStickerCategory(com.solvavan.riza.data.data.BackgroundStickerCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns, matching the map capacity: eight named columns, the nullable search
     * column and the eleven field columns.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundSticker(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("blendMode", new TableInfo.Column("blendMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // search is the one column passed false for NOT NULL, which matches the plain TEXT in the
        // CREATE statement. Making it NOT NULL in only one of the two places breaks the check.
        _columns.put("search", new TableInfo.Column("search", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // fieldA ends the run field0 to field9, fieldA. All eleven are TEXT NOT NULL with no
        // default text given.
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundSticker", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundSticker");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundSticker(com.solvavan.riza.data.data.BackgroundStickerData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 16 columns: id, thumb, image, blendMode, repGyo and the eleven field columns. Unlike
     * BackgroundSticker, it has no stickerId, categoryId or search.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundHistorySticker(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(16);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("blendMode", new TableInfo.Column("blendMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundHistorySticker", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundHistorySticker");
        if (!_info.equals(_existing)) {
            // The entity class named here differs from the table name. A failure shows both, which
            // helps tell the sticker history table apart from the sticker table.
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundHistorySticker(com.solvavan.riza.data.data.BackgroundHistorySticker).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects the same four columns as BackgroundBorderColor. It is checked on its own because
     * TableInfo.read reads one table by name.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundMagnifierColor(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("colorId", new TableInfo.Column("colorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundMagnifierColor", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundMagnifierColor");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundMagnifierColor(com.solvavan.riza.data.data.BackgroundMagnifierColorData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns. categoryName is TEXT NOT NULL, and nothing here asserts a default.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundFilterCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundFilterCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundFilterCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundFilterCategory(com.solvavan.riza.data.data.BackgroundFilterCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 25 columns, the widest shape after CameraFaceFilter (27) and BackgroundFrame (26).
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundFilter(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(25);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterId", new TableInfo.Column("filterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterName", new TableInfo.Column("filterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isVideoAd", new TableInfo.Column("isVideoAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // labelTitle is nullable and carries the default text NULL. That string mirrors DEFAULT
        // NULL in the CREATE statement and is compared with the file's own default.
        _columns.put("labelTitle", new TableInfo.Column("labelTitle", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        // labelList is the only NOT NULL column here with a default. The expected text is the
        // two-quote SQL literal '', not an empty Java string.
        _columns.put("labelList", new TableInfo.Column("labelList", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("labelDesc", new TableInfo.Column("labelDesc", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isLocal and favorite come after the field columns and are INTEGER NOT NULL with no
        // default. SQLite will not add such a column to an existing table unless a default is
        // given, so any step that adds them must handle that.
        _columns.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundFilter", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundFilter");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundFilter(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 23 columns: the BackgroundFilter set without categoryId and favorite, with isLocal
     * kept and the same three label defaults.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundFavoriteFilter(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(23);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterId", new TableInfo.Column("filterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterName", new TableInfo.Column("filterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isVideoAd", new TableInfo.Column("isVideoAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("labelTitle", new TableInfo.Column("labelTitle", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        // The '' default on labelList is asserted here as well, so both filter tables must keep
        // the same DEFAULT clause.
        _columns.put("labelList", new TableInfo.Column("labelList", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("labelDesc", new TableInfo.Column("labelDesc", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundFavoriteFilter", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundFavoriteFilter");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundFavoriteFilter(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects six columns, including tpType and type as separate INTEGER NOT NULL columns with no
     * asserted default.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundFrameCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("tpType", new TableInfo.Column("tpType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundFrameCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundFrameCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundFrameCategory(com.solvavan.riza.data.data.BackgroundFrameCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 26 columns. Three of them, collectPreview, jumpContent and search, are passed false
     * for NOT NULL.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundFrame(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(26);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // collectPreview is nullable here and in BackgroundFavoriteFrame alike, so a step that
        // tightens one should tighten the other in the same step.
        _columns.put("collectPreview", new TableInfo.Column("collectPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isVideoAd", new TableInfo.Column("isVideoAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("showType", new TableInfo.Column("showType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jumpContent", new TableInfo.Column("jumpContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("search", new TableInfo.Column("search", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // favorite here is NOT NULL and asserts no default, while CameraFilter gives its favorite
        // a default of 0.
        _columns.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundFrame", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundFrame");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundFrame(com.solvavan.riza.data.data.BackgroundFrameData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 22 columns: the frame's display columns plus isMore and isLocal, without showType,
     * jumpContent, categoryId, search, type and favorite.
     */
    private static RoomOpenDelegate.ValidationResult validateBackgroundFavoriteFrame(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(22);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("collectPreview", new TableInfo.Column("collectPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isVideoAd", new TableInfo.Column("isVideoAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isMore", new TableInfo.Column("isMore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BackgroundFavoriteFrame", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BackgroundFavoriteFrame");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BackgroundFavoriteFrame(com.solvavan.riza.data.data.BackgroundFavoriteFrameData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects four columns: id, hotKeywordId and the TEXT NOT NULL columns keyword and hint.
     */
    private static RoomOpenDelegate.ValidationResult validateFrameTrendingSearch(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("hotKeywordId", new TableInfo.Column("hotKeywordId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("hint", new TableInfo.Column("hint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("FrameTrendingSearch", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "FrameTrendingSearch");
        if (!_info.equals(_existing)) {
            // The entity named in this message is a different class from the table name. The check
            // itself goes only by the table name passed to TableInfo.read.
            return new RoomOpenDelegate.ValidationResult(false, "FrameTrendingSearch(unnamed.BackgroundItemData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns. The text column is called name, so a table with categoryName instead
     * fails here.
     */
    private static RoomOpenDelegate.ValidationResult validateTextContentCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("TextContentCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "TextContentCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "TextContentCategory(unnamed.TextContentCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects four columns. The empty foreign-key set confirms that neither categoryId nor
     * contentId is tied to another table at the SQL level.
     */
    private static RoomOpenDelegate.ValidationResult validateTextContent(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("TextContent", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "TextContent");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "TextContent(unnamed.TextContentData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects eight columns. sizeScale is REAL, so a file column declared INTEGER fails the type
     * comparison.
     */
    private static RoomOpenDelegate.ValidationResult validateTextFont(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(8);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fontId", new TableInfo.Column("fontId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fontName", new TableInfo.Column("fontName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("sizeScale", new TableInfo.Column("sizeScale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isVideoAd", new TableInfo.Column("isVideoAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("TextFont", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "TextFont");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "TextFont(com.solvavan.riza.data.data.TextFontData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects six columns, with productType and type both INTEGER NOT NULL.
     */
    private static RoomOpenDelegate.ValidationResult validateTextColor(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("colorId", new TableInfo.Column("colorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("TextColor", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "TextColor");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "TextColor(com.solvavan.riza.data.data.TextColorData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns: id, categoryId and categoryName.
     */
    private static RoomOpenDelegate.ValidationResult validateTextStyleCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("TextStyleCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "TextStyleCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "TextStyleCategory(com.solvavan.riza.data.data.TextStyleCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects seven columns. isUnlock is put before productType here, which other tables reverse,
     * but the map-based comparison ignores that order.
     */
    private static RoomOpenDelegate.ValidationResult validateTextStyle(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(7);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("textStyleId", new TableInfo.Column("textStyleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("TextStyle", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "TextStyle");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "TextStyle(com.solvavan.riza.data.data.TextStyleData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 18 columns: seven named ones and the eleven field columns.
     */
    private static RoomOpenDelegate.ValidationResult validateTextWatermark(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(18);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("watermarkId", new TableInfo.Column("watermarkId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isVideoAd", new TableInfo.Column("isVideoAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("TextWatermark", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "TextWatermark");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "TextWatermark(com.solvavan.riza.data.data.TextWatermarkData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns. The grouping column is named category, so a file with categoryId in its
     * place fails.
     */
    private static RoomOpenDelegate.ValidationResult validateBrush(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("brushId", new TableInfo.Column("brushId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("brushType", new TableInfo.Column("brushType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isVideoAd", new TableInfo.Column("isVideoAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("Brush", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "Brush");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "Brush(com.solvavan.riza.data.data.BrushData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects five columns. categoryType and categoryGroup both assert the default text 1.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraFilterCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared, so a table whose categoryType defaults to anything other than 1
        // fails even when names and types agree.
        _columns.put("categoryType", new TableInfo.Column("categoryType", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryGroup", new TableInfo.Column("categoryGroup", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraFilterCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraFilterCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraFilterCategory(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 24 columns, including two nullable label columns and two flag columns with a default
     * of 0.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraFilter(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(24);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterId", new TableInfo.Column("filterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterName", new TableInfo.Column("filterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // labelTitle and labelSubTitle are the nullable columns here, and each asserts the default
        // text NULL.
        _columns.put("labelTitle", new TableInfo.Column("labelTitle", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("labelSubTitle", new TableInfo.Column("labelSubTitle", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // favorite and isFavoriteCategory assert the default 0, matching DEFAULT 0 in the CREATE
        // statement.
        _columns.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isFavoriteCategory", new TableInfo.Column("isFavoriteCategory", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraFilter", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraFilter");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraFilter(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 27 columns, the widest table checked here.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraFaceFilter(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(27);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("faceStickerId", new TableInfo.Column("faceStickerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("faceStickerName", new TableInfo.Column("faceStickerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // faceStickerColor is the only column here that is nullable yet asserts a non-null
        // default, the literal ''. Changing either the flag or the default alone fails the check.
        _columns.put("faceStickerColor", new TableInfo.Column("faceStickerColor", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("groupPreviewList", new TableInfo.Column("groupPreviewList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("labelTitle", new TableInfo.Column("labelTitle", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("labelSubTitle", new TableInfo.Column("labelSubTitle", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // search asserts the default NULL, where BackgroundSticker's search asserts none.
        _columns.put("search", new TableInfo.Column("search", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two flag columns at the end assert the default 0, the same as in CameraFilter.
        _columns.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isFavoriteCategory", new TableInfo.Column("isFavoriteCategory", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraFaceFilter", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraFaceFilter");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraFaceFilter(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects seven columns. jumpContent is NOT NULL here, unlike the nullable jumpContent in
     * BackgroundFrame.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraPromotion(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(7);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("popupmsgId", new TableInfo.Column("popupmsgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jumpType", new TableInfo.Column("jumpType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jumpContent", new TableInfo.Column("jumpContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("views", new TableInfo.Column("views", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraPromotion", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraPromotion");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraPromotion(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects the same seven-column shape as CameraPromotion, apart from the name of the second
     * column.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraIPromotion(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(7);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("applemodePopupmsgId", new TableInfo.Column("applemodePopupmsgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jumpType", new TableInfo.Column("jumpType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jumpContent", new TableInfo.Column("jumpContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("views", new TableInfo.Column("views", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraIPromotion", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraIPromotion");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraIPromotion(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects four columns. color and icon are TEXT NOT NULL, and colorId is INTEGER.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraScreenFlash(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("colorId", new TableInfo.Column("colorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraScreenFlash", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraScreenFlash");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraScreenFlash(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 18 columns: seven named ones and the eleven field columns.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraTimestampText(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(18);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timestampId", new TableInfo.Column("timestampId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraTimestampText", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraTimestampText");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraTimestampText(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 19 columns. blendMode is TEXT NOT NULL with no asserted default.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraTimestampImage(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("watermarkId", new TableInfo.Column("watermarkId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("blendMode", new TableInfo.Column("blendMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraTimestampImage", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraTimestampImage");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraTimestampImage(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 19 columns, the same set validateFaceColor expects for FaceColor.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraFaceColor(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("skinColorId", new TableInfo.Column("skinColorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraFaceColor", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraFaceColor");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraFaceColor(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns: id, categoryId and categoryName.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraIPaletteCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraIPaletteCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraIPaletteCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraIPaletteCategory(com.solvavan.riza.data.data.CameraIPaletteCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns: nine named ones and the eleven field columns.
     */
    private static RoomOpenDelegate.ValidationResult validateCameraIPalette(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterId", new TableInfo.Column("filterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterName", new TableInfo.Column("filterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraIPalette", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraIPalette");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraIPalette(com.solvavan.riza.data.data.CameraIPaletteData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    private static RoomOpenDelegate.ValidationResult validateCameraIPaletteDetailConfig(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // horizontal, vertical and lutBlendIntensity are REAL NOT NULL, so integer-typed columns
        // in the file would fail the check.
        _columns.put("horizontal", new TableInfo.Column("horizontal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("vertical", new TableInfo.Column("vertical", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("lutBlendIntensity", new TableInfo.Column("lutBlendIntensity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CameraIPaletteDetailConfig", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CameraIPaletteDetailConfig");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CameraIPaletteDetailConfig(unnamed.PaletteConfig).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects five columns: the id, name and three INTEGER NOT NULL columns ending in InMilli.
     */
    private static RoomOpenDelegate.ValidationResult validateLivePhoto(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("durationInMilli", new TableInfo.Column("durationInMilli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("coverAtInMilli", new TableInfo.Column("coverAtInMilli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("createAtInMilli", new TableInfo.Column("createAtInMilli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("LivePhoto", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "LivePhoto");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "LivePhoto(unnamed.LivePhotoData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 19 columns: eight named ones and the eleven field columns, with no categoryId.
     */
    private static RoomOpenDelegate.ValidationResult validateHairColor(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("hairdyeId", new TableInfo.Column("hairdyeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("HairColor", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "HairColor");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "HairColor(com.solvavan.riza.data.data.HairColorData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns: id, categoryId and categoryName.
     */
    private static RoomOpenDelegate.ValidationResult validateFaceMakeupCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("FaceMakeupCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "FaceMakeupCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "FaceMakeupCategory(com.solvavan.riza.data.data.FaceMakeupCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns: nine named ones, including categoryId, and the eleven field columns.
     */
    private static RoomOpenDelegate.ValidationResult validateFaceMakeup(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("beautyMakeupId", new TableInfo.Column("beautyMakeupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("FaceMakeup", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "FaceMakeup");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "FaceMakeup(com.solvavan.riza.data.data.FaceMakeupData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects nine columns. transparency is REAL, and blendMode is the single nullable column.
     */
    private static RoomOpenDelegate.ValidationResult validateBlendPaintColor(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(9);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("colorPenId", new TableInfo.Column("colorPenId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("transparency", new TableInfo.Column("transparency", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // blendMode is passed false for NOT NULL with no asserted default, matching the plain TEXT
        // in the CREATE statement.
        _columns.put("blendMode", new TableInfo.Column("blendMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("paint", new TableInfo.Column("paint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("BlendPaintColor", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "BlendPaintColor");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "BlendPaintColor(com.solvavan.riza.data.data.BlendPaintColorData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects four columns. type asserts the default text 0.
     */
    private static RoomOpenDelegate.ValidationResult validateVideoEditorFilterCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("VideoEditorFilterCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "VideoEditorFilterCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "VideoEditorFilterCategory(com.solvavan.riza.data.data.VideoEditorFilterCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 24 columns: BackgroundFilter's three label columns plus type with a default of 0.
     */
    private static RoomOpenDelegate.ValidationResult validateVideoEditorFilter(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(24);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterId", new TableInfo.Column("filterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterName", new TableInfo.Column("filterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("labelTitle", new TableInfo.Column("labelTitle", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("labelList", new TableInfo.Column("labelList", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("labelDesc", new TableInfo.Column("labelDesc", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        // type asserts the default 0 here, just as in VideoEditorFilterCategory.
        _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("VideoEditorFilter", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "VideoEditorFilter");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "VideoEditorFilter(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 21 columns, including two icon columns and type with the default 0.
     */
    private static RoomOpenDelegate.ValidationResult validateVideoEditorRemoteAdjustment(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(21);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("adjustmentId", new TableInfo.Column("adjustmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("unselectedIcon", new TableInfo.Column("unselectedIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("selectedIcon", new TableInfo.Column("selectedIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("VideoEditorRemoteAdjustment", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "VideoEditorRemoteAdjustment");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "VideoEditorRemoteAdjustment(com.solvavan.riza.data.data.VideoEditorRemoteAdjustmentData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns: id, categoryId and categoryName.
     */
    private static RoomOpenDelegate.ValidationResult validateVideoEditorStickerCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("VideoEditorStickerCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "VideoEditorStickerCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "VideoEditorStickerCategory(com.solvavan.riza.data.data.VideoEditorStickerCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns, with a defaulted blendMode.
     */
    private static RoomOpenDelegate.ValidationResult validateVideoEditorSticker(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is 'normal' with its quotes, exactly as SQLite reports it from the
        // CREATE statement.
        _columns.put("blendMode", new TableInfo.Column("blendMode", "TEXT", true, 0, "'normal'", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("VideoEditorSticker", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "VideoEditorSticker");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "VideoEditorSticker(com.solvavan.riza.data.data.VideoEditorStickerData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns: id, categoryId and categoryName.
     */
    private static RoomOpenDelegate.ValidationResult validateVideoEditorFrameCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("VideoEditorFrameCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "VideoEditorFrameCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "VideoEditorFrameCategory(com.solvavan.riza.data.data.VideoEditorFrameCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 19 columns. The grouping column is filterCategoryId.
     */
    private static RoomOpenDelegate.ValidationResult validateVideoEditorFrame(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterCategoryId", new TableInfo.Column("filterCategoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("VideoEditorFrame", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "VideoEditorFrame");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "VideoEditorFrame(com.solvavan.riza.data.data.VideoEditorFrameData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns: id, categoryId and categoryName.
     */
    private static RoomOpenDelegate.ValidationResult validateVideoEditorFaceEffectCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("VideoEditorFaceEffectCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "VideoEditorFaceEffectCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "VideoEditorFaceEffectCategory(com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 21 columns. faceStickerColor is NOT NULL here with no asserted default.
     */
    private static RoomOpenDelegate.ValidationResult validateVideoEditorFaceEffect(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(21);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("faceStickerId", new TableInfo.Column("faceStickerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("faceStickerName", new TableInfo.Column("faceStickerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("faceStickerColor", new TableInfo.Column("faceStickerColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("VideoEditorFaceEffect", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "VideoEditorFaceEffect");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "VideoEditorFaceEffect(com.solvavan.riza.data.data.VideoEditorFaceEffectData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects four columns, including effectType as INTEGER NOT NULL.
     */
    private static RoomOpenDelegate.ValidationResult validateFilter2Category(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("effectType", new TableInfo.Column("effectType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("Filter2Category", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "Filter2Category");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "Filter2Category(com.solvavan.riza.data.data.Filter2CategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 21 columns: the VideoEditorRemoteAdjustment set with categoryId in place of type.
     */
    private static RoomOpenDelegate.ValidationResult validateFilter2(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(21);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("adjustmentId", new TableInfo.Column("adjustmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("unselectedIcon", new TableInfo.Column("unselectedIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("selectedIcon", new TableInfo.Column("selectedIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("Filter2", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "Filter2");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "Filter2(com.solvavan.riza.data.data.Filter2Data).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns, with effectKiraId as the item number.
     */
    private static RoomOpenDelegate.ValidationResult validateFilter2KiraKira(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("effectKiraId", new TableInfo.Column("effectKiraId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("Filter2KiraKira", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "Filter2KiraKira");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "Filter2KiraKira(com.solvavan.riza.data.data.Filter2KiraKiraData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns, with effectHaloId as the item number.
     */
    private static RoomOpenDelegate.ValidationResult validateFilter2Glow(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("effectHaloId", new TableInfo.Column("effectHaloId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("Filter2Glow", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "Filter2Glow");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "Filter2Glow(com.solvavan.riza.data.data.Filter2GlowData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 19 columns and no categoryId.
     */
    private static RoomOpenDelegate.ValidationResult validateFilter2BackgroundBlend(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("bgAdjustColorId", new TableInfo.Column("bgAdjustColorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("Filter2BackgroundBlend", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "Filter2BackgroundBlend");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "Filter2BackgroundBlend(com.solvavan.riza.data.data.Filter2BackgroundBlendData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects four columns. color is INTEGER, so a TEXT color column in the file fails, and
     * hueSlider is REAL.
     */
    private static RoomOpenDelegate.ValidationResult validateFilter2BackgroundBlendCache(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("blendMode", new TableInfo.Column("blendMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("hueSlider", new TableInfo.Column("hueSlider", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("Filter2BackgroundBlendCache", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "Filter2BackgroundBlendCache");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "Filter2BackgroundBlendCache(unnamed.Filter2BackgroundBlendCacheData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns: id, categoryId and categoryName.
     */
    private static RoomOpenDelegate.ValidationResult validateCollageFilterCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CollageFilterCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CollageFilterCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CollageFilterCategory(com.solvavan.riza.data.data.CollageFilterCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns: nine named ones and the eleven field columns.
     */
    private static RoomOpenDelegate.ValidationResult validateCollageFilter(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterId", new TableInfo.Column("filterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filterName", new TableInfo.Column("filterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CollageFilter", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CollageFilter");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CollageFilter(com.solvavan.riza.data.data.CollageFilterData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects three columns: id, categoryId and categoryName.
     */
    private static RoomOpenDelegate.ValidationResult validateCollageStickerCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CollageStickerCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CollageStickerCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CollageStickerCategory(com.solvavan.riza.data.data.CollageStickerCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns, with blendMode asserting the default 'normal'.
     */
    private static RoomOpenDelegate.ValidationResult validateCollageSticker(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This default must match the one in validateVideoEditorSticker only if both tables are
        // meant to behave alike; each is checked on its own.
        _columns.put("blendMode", new TableInfo.Column("blendMode", "TEXT", true, 0, "'normal'", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CollageSticker", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CollageSticker");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CollageSticker(com.solvavan.riza.data.data.CollageStickerData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects six columns, including content as TEXT NOT NULL.
     */
    private static RoomOpenDelegate.ValidationResult validateCurvesPreset(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("curveColorId", new TableInfo.Column("curveColorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("CurvesPreset", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "CurvesPreset");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "CurvesPreset(com.solvavan.riza.data.data.CurvesPresetData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects five columns: id plus rgb, red, green and blue, each TEXT NOT NULL.
     */
    private static RoomOpenDelegate.ValidationResult validateCurves(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("rgb", new TableInfo.Column("rgb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("red", new TableInfo.Column("red", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("green", new TableInfo.Column("green", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("blue", new TableInfo.Column("blue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("Curves", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "Curves");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "Curves(?).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects five columns, with name as the text column.
     */
    private static RoomOpenDelegate.ValidationResult validateFaceStickerCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("FaceStickerCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "FaceStickerCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "FaceStickerCategory(com.solvavan.riza.data.data.FaceStickerCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 20 columns, including seriesList as TEXT NOT NULL.
     */
    private static RoomOpenDelegate.ValidationResult validateFaceSticker(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("coverFaceStickerId", new TableInfo.Column("coverFaceStickerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("seriesList", new TableInfo.Column("seriesList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("FaceSticker", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "FaceSticker");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "FaceSticker(com.solvavan.riza.data.data.FaceStickerData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects four columns with a three-part key. id, dateModified and length get key positions 1,
     * 2 and 3, and swapping any two positions fails the check.
     */
    private static RoomOpenDelegate.ValidationResult validateDeviceMediaImage(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        // isLivePhoto comes first in both the CREATE statement and this map, but it is position 0,
        // outside the key.
        _columns.put("isLivePhoto", new TableInfo.Column("isLivePhoto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("dateModified", new TableInfo.Column("dateModified", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("length", new TableInfo.Column("length", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("DeviceMediaImage", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "DeviceMediaImage");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "DeviceMediaImage(unnamed.DeviceMediaImage).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects five columns with the same three-part key as DeviceMediaImage. size and duration are
     * the two nullable columns.
     */
    private static RoomOpenDelegate.ValidationResult validateDeviceMediaVideo(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("dateModified", new TableInfo.Column("dateModified", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("length", new TableInfo.Column("length", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("DeviceMediaVideo", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "DeviceMediaVideo");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "DeviceMediaVideo(unnamed.DeviceMediaVideo).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects five columns: id, materialId, materialName, productType and isUnlock.
     */
    private static RoomOpenDelegate.ValidationResult validateFaceReshapeProduct(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("materialId", new TableInfo.Column("materialId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("materialName", new TableInfo.Column("materialName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("FaceReshapeProduct", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "FaceReshapeProduct");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "FaceReshapeProduct(com.solvavan.riza.data.data.FaceReshapeProductData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 19 columns, the same set as CameraFaceColor.
     */
    private static RoomOpenDelegate.ValidationResult validateFaceColor(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("skinColorId", new TableInfo.Column("skinColorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("FaceColor", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "FaceColor");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "FaceColor(com.solvavan.riza.data.data.FaceColorData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 19 columns, with facialPlumpId as the item number.
     */
    private static RoomOpenDelegate.ValidationResult validateFacePlump(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("facialPlumpId", new TableInfo.Column("facialPlumpId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("FacePlump", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "FacePlump");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "FacePlump(com.solvavan.riza.data.data.FacePlumpData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 19 columns, with autoBeautyId as the item number.
     */
    private static RoomOpenDelegate.ValidationResult validateFaceBundle(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("autoBeautyId", new TableInfo.Column("autoBeautyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("FaceBundle", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "FaceBundle");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "FaceBundle(com.solvavan.riza.data.data.FaceBundleData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects six columns, keyed on a TEXT id at key position 1.
     */
    private static RoomOpenDelegate.ValidationResult validateEnhancementWork(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
        // A file whose id column was INTEGER fails here, because the type is part of the
        // comparison.
        _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("enhancementId", new TableInfo.Column("enhancementId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("originalFilename", new TableInfo.Column("originalFilename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("EnhancementWork", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "EnhancementWork");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "EnhancementWork(unnamed.EnhancementWork).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects four columns, keyed on an INTEGER id.
     */
    private static RoomOpenDelegate.ValidationResult validateSegmentationCameraWork(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("shadowedFilename", new TableInfo.Column("shadowedFilename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("SegmentationCameraWork", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "SegmentationCameraWork");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "SegmentationCameraWork(unnamed.SegmentEntity).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects five columns, including bgType and productType, with no isUnlock.
     */
    private static RoomOpenDelegate.ValidationResult validateSegmentationCameraStickerBackgroundCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("bgType", new TableInfo.Column("bgType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("SegmentationCameraStickerBackgroundCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "SegmentationCameraStickerBackgroundCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "SegmentationCameraStickerBackgroundCategory(com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects six columns. color is TEXT here.
     */
    private static RoomOpenDelegate.ValidationResult validateSegmentationCameraStickerBackgroundColor(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("bgColorId", new TableInfo.Column("bgColorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("SegmentationCameraStickerBackgroundColor", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "SegmentationCameraStickerBackgroundColor");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "SegmentationCameraStickerBackgroundColor(com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundColorData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects 19 columns, with bgId as the item number.
     */
    private static RoomOpenDelegate.ValidationResult validateSegmentationCameraStickerBackgroundImage(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("bgId", new TableInfo.Column("bgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("SegmentationCameraStickerBackgroundImage", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "SegmentationCameraStickerBackgroundImage");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "SegmentationCameraStickerBackgroundImage(com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundImageData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expects four columns, including productType.
     */
    private static RoomOpenDelegate.ValidationResult validateSegmentationCameraStickerStickerCategory(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("SegmentationCameraStickerStickerCategory", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "SegmentationCameraStickerStickerCategory");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "SegmentationCameraStickerStickerCategory(com.solvavan.riza.data.data.SegmentationCameraStickerStickerCategoryData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * This is the last validator. It expects 20 columns, with blendMode NOT NULL and no asserted
     * default.
     */
    private static RoomOpenDelegate.ValidationResult validateSegmentationCameraStickerSticker(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(20);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("blendMode", new TableInfo.Column("blendMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("repGyo", new TableInfo.Column("repGyo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field0", new TableInfo.Column("field0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field1", new TableInfo.Column("field1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field2", new TableInfo.Column("field2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field3", new TableInfo.Column("field3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field4", new TableInfo.Column("field4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field5", new TableInfo.Column("field5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field6", new TableInfo.Column("field6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field7", new TableInfo.Column("field7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field8", new TableInfo.Column("field8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("field9", new TableInfo.Column("field9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fieldA", new TableInfo.Column("fieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("SegmentationCameraStickerSticker", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "SegmentationCameraStickerSticker");
        if (!_info.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "SegmentationCameraStickerSticker(com.solvavan.riza.data.data.SegmentationCameraStickerStickerData).\n"
                    + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        // This return for the last table lets onValidateSchema reach its final valid result.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
