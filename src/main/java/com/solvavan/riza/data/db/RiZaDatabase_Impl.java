package com.solvavan.riza.data.db;

import androidx.room.InvalidationTracker;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.Migration52To53;
import unnamed.Migration25To26;
import unnamed.Migration53To54;
import unnamed.CameraFilterTypeMigration;
import unnamed.DeviceMediaMigration;
import unnamed.BackgroundDao;
import unnamed.PaletteStore;
import unnamed.CameraFaceFilterMigration;
import unnamed.FaceReshapeProductMigration;
import unnamed.Migration28To29;
import unnamed.FaceStickerDao;
import unnamed.Migration57To58;
import unnamed.BorderColorDataSource;
import unnamed.BrushDataStore;
import unnamed.Migration29To30;
import unnamed.Migration58To59;
import unnamed.DataSource2;
import unnamed.FaceDataSource;
import unnamed.Migration30To31;
import unnamed.Migration59To60;
import unnamed.DeviceMediaDataSource;
import unnamed.Migration31To32;
import unnamed.Migration60To61;
import unnamed.Migration32To33;
import unnamed.Migration61To62;
import unnamed.TextWatermarkDao;
import unnamed.SegmentationStickerDao;
import unnamed.Migration33To34;
import unnamed.Migration62To63;
import unnamed.CameraEffectRepository;
import unnamed.Filter2Repository;
import unnamed.Migration34To35;
import unnamed.Migration63To64;
import unnamed.Migration35To36;
import unnamed.Migration64To65;
import unnamed.Migration36To37;
import unnamed.Migration65To66;
import unnamed.SegmentDao;
import unnamed.Migration37To38;
import unnamed.Migration66To67;
import unnamed.HairColorProcessor;
import unnamed.ne7;
import unnamed.LivePhotoDao;
import unnamed.Migration38To39;
import unnamed.Migration39To40;
import unnamed.Migration40To41;
import unnamed.qc7;
import unnamed.Migration41To42;
import unnamed.BackgroundFavoriteDao;
import unnamed.Migration42To43;
import unnamed.Migration44To45;
import unnamed.VideoEditorResourceDao;
import unnamed.Migration45To46;
import unnamed.WatermarkDataSource;
import unnamed.HistoryStickerDao;
import unnamed.Migration46To47;
import unnamed.Migration47To48;
import unnamed.CollageDao;
import unnamed.Migration48To49;
import unnamed.Migration49To50;
import unnamed.TextSegmentSource;
import unnamed.Migration50To51;
import unnamed.Migration51To52;

// Room database implementation: each DAO is created lazily on first access.
public final class RiZaDatabase_Impl extends RiZaDatabase {
    /**
     * Getter names do not follow the field names: this field backs getBackgroundStickerDao. Each
     * getter casts the value to the type its factory builds, so a field and its factory must
     * change together.
     */
    public final qc7 borderColorDataSource = ne7.b(() -> createBorderColorDataSourceImpl(this));
    public final qc7 historyStickerDao = ne7.b(() -> createHistoryStickerDaoImpl(this));
    public final qc7 backgroundDao = ne7.b(() -> createBackgroundDaoImpl(this));
    public final qc7 brushDataStore = ne7.b(() -> createBrushDataStoreImpl(this));
    public final qc7 textWatermarkDao = ne7.b(() -> createTextWatermarkDaoImpl(this));
    public final qc7 textSegmentSource = ne7.b(() -> createTextSegmentSourceImpl(this));
    public final qc7 cameraEffectRepository = ne7.b(() -> createCameraEffectRepositoryImpl(this));
    public final qc7 paletteStore = ne7.b(() -> createPaletteStoreImpl(this));
    public final qc7 livePhotoDao = ne7.b(() -> createLivePhotoDaoImpl(this));
    public final qc7 hairColorProcessor = ne7.b(() -> createHairColorProcessorImpl(this));
    public final qc7 faceDataSource = ne7.b(() -> createFaceDataSourceImpl(this));
    public final qc7 videoEditorResourceDao = ne7.b(() -> createVideoEditorResourceDaoImpl(this));
    public final qc7 filter2Repository = ne7.b(() -> createFilter2RepositoryImpl(this));
    public final qc7 backgroundFavoriteDao = ne7.b(() -> createBackgroundFavoriteDaoImpl(this));
    public final qc7 collageDao = ne7.b(() -> createCollageDaoImpl(this));
    public final qc7 watermarkDataSource = ne7.b(() -> createWatermarkDataSourceImpl(this));
    public final qc7 faceStickerDao = ne7.b(() -> createFaceStickerDaoImpl(this));
    /**
     * Built by createDeviceMediaDao and returned by getBrushDao as a DeviceMediaDataSource.
     */
    public final qc7 deviceMediaDataSource = ne7.b(() -> createDeviceMediaDao(this));
    /**
     * Built by createEnhancementWorkDaoImpl and returned by getFrameTrendingSearchDao as a
     * DataSource2.
     */
    public final qc7 dataSource2 = ne7.b(() -> createEnhancementWorkDaoImpl(this));
    /**
     * Built by createSegmentationCameraWorkDaoImpl and returned by getBackgroundMagnifierDao as a
     * SegmentDao.
     */
    public final qc7 segmentDao = ne7.b(() -> createSegmentationCameraWorkDaoImpl(this));
    public final qc7 segmentationStickerDao = ne7.b(() -> createSegmentationStickerDaoImpl(this));

    /**
     * Every factory builds a new instance on each call and hands it this database. The getters
     * read the fields instead of calling the factories, so callers share whatever those fields
     * hold.
     */
    public static BrushDataStoreImpl createBrushDataStoreImpl(RiZaDatabase_Impl impl) {
        return new BrushDataStoreImpl(impl);
    }

    public static WatermarkDataSourceImpl createWatermarkDataSourceImpl(RiZaDatabase_Impl impl) {
        return new WatermarkDataSourceImpl(impl);
    }

    public static PaletteStoreImpl createPaletteStoreImpl(RiZaDatabase_Impl impl) {
        return new PaletteStoreImpl(impl);
    }

    public static CollageDaoImpl createCollageDaoImpl(RiZaDatabase_Impl impl) {
        return new CollageDaoImpl(impl);
    }

    public static TextWatermarkDaoImpl createTextWatermarkDaoImpl(RiZaDatabase_Impl impl) {
        return new TextWatermarkDaoImpl(impl);
    }

    public static TextSegmentSourceImpl createTextSegmentSourceImpl(RiZaDatabase_Impl impl) {
        return new TextSegmentSourceImpl(impl);
    }

    public static BackgroundFavoriteDaoImpl createBackgroundFavoriteDaoImpl(RiZaDatabase_Impl impl) {
        return new BackgroundFavoriteDaoImpl(impl);
    }

    public static SegmentationCameraWorkDaoImpl createSegmentationCameraWorkDaoImpl(RiZaDatabase_Impl impl) {
        return new SegmentationCameraWorkDaoImpl(impl);
    }

    public static HistoryStickerDaoImpl createHistoryStickerDaoImpl(RiZaDatabase_Impl impl) {
        return new HistoryStickerDaoImpl(impl);
    }

    public static FaceStickerDaoImpl createFaceStickerDaoImpl(RiZaDatabase_Impl impl) {
        return new FaceStickerDaoImpl(impl);
    }

    public static FaceDataSourceImpl createFaceDataSourceImpl(RiZaDatabase_Impl impl) {
        return new FaceDataSourceImpl(impl);
    }

    public static BorderColorDataSourceImpl createBorderColorDataSourceImpl(RiZaDatabase_Impl impl) {
        return new BorderColorDataSourceImpl(impl);
    }

    public static CameraEffectRepositoryImpl createCameraEffectRepositoryImpl(RiZaDatabase_Impl impl) {
        return new CameraEffectRepositoryImpl(impl);
    }

    public static LivePhotoDaoImpl createLivePhotoDaoImpl(RiZaDatabase_Impl impl) {
        return new LivePhotoDaoImpl(impl);
    }

    public static BackgroundDaoImpl createBackgroundDaoImpl(RiZaDatabase_Impl impl) {
        return new BackgroundDaoImpl(impl);
    }

    public static VideoEditorResourceDaoImpl createVideoEditorResourceDaoImpl(RiZaDatabase_Impl impl) {
        return new VideoEditorResourceDaoImpl(impl);
    }

    public static HairColorProcessorImpl createHairColorProcessorImpl(RiZaDatabase_Impl impl) {
        return new HairColorProcessorImpl(impl);
    }

    public static Filter2RepositoryImpl createFilter2RepositoryImpl(RiZaDatabase_Impl impl) {
        return new Filter2RepositoryImpl(impl);
    }

    public static DeviceMediaDao createDeviceMediaDao(RiZaDatabase_Impl impl) {
        return new DeviceMediaDao(impl);
    }

    public static EnhancementWorkDaoImpl createEnhancementWorkDaoImpl(RiZaDatabase_Impl impl) {
        return new EnhancementWorkDaoImpl(impl);
    }

    public static SegmentationStickerDaoImpl createSegmentationStickerDaoImpl(RiZaDatabase_Impl impl) {
        return new SegmentationStickerDaoImpl(impl);
    }

    /**
     * Static form of internalInitInvalidationTracker that takes the database explicitly. It passes
     * the given connection on unchanged.
     */
    public static final void initInvalidationTracker(RiZaDatabase_Impl impl, SQLiteConnection connection) {
        impl.internalInitInvalidationTracker(connection);
    }

    @Override
    public BorderColorDataSource getBackgroundStickerDao() {
        // Reads the field built by createBorderColorDataSourceImpl; the cast matches what that
        // factory returns, so a change to the factory's return type must be made here too.
        return (BorderColorDataSource) this.borderColorDataSource.getValue();
    }

    @Override
    public BackgroundDao getBackgroundFilterDao() {
        return (BackgroundDao) this.backgroundDao.getValue();
    }

    @Override
    public HistoryStickerDao getBackgroundFrameDao() {
        return (HistoryStickerDao) this.historyStickerDao.getValue();
    }

    @Override
    public BackgroundFavoriteDao getBackgroundFavoriteDao() {
        return (BackgroundFavoriteDao) this.backgroundFavoriteDao.getValue();
    }

    @Override
    public CameraEffectRepository getTextFontDao() {
        return (CameraEffectRepository) this.cameraEffectRepository.getValue();
    }

    @Override
    public PaletteStore getTextColorDao() {
        return (PaletteStore) this.paletteStore.getValue();
    }

    @Override
    public CollageDao getTextStyleDao() {
        return (CollageDao) this.collageDao.getValue();
    }

    @Override
    public WatermarkDataSource getTextWatermarkDao() {
        return (WatermarkDataSource) this.watermarkDataSource.getValue();
    }

    @Override
    public DeviceMediaDataSource getBrushDao() {
        // The value comes from createDeviceMediaDao. That class must implement
        // DeviceMediaDataSource, or this cast fails at runtime.
        return (DeviceMediaDataSource) this.deviceMediaDataSource.getValue();
    }

    @Override
    public BrushDataStore getTextContentDao() {
        return (BrushDataStore) this.brushDataStore.getValue();
    }

    @Override
    public DataSource2 getFrameTrendingSearchDao() {
        // The value comes from createEnhancementWorkDaoImpl, so this getter only works while
        // EnhancementWorkDaoImpl is a DataSource2.
        return (DataSource2) this.dataSource2.getValue();
    }

    @Override
    public FaceDataSource getStickerHistoryDao() {
        return (FaceDataSource) this.faceDataSource.getValue();
    }

    @Override
    public FaceStickerDao getBackgroundFrameCategoryDao() {
        return (FaceStickerDao) this.faceStickerDao.getValue();
    }

    @Override
    public Filter2Repository getTextStyleCategoryDao() {
        return (Filter2Repository) this.filter2Repository.getValue();
    }

    @Override
    public HairColorProcessor getTextContentCategoryDao() {
        return (HairColorProcessor) this.hairColorProcessor.getValue();
    }

    @Override
    public LivePhotoDao getLivePhotoDao() {
        return (LivePhotoDao) this.livePhotoDao.getValue();
    }

    @Override
    public SegmentationStickerDao getBackgroundStickerCategoryDao() {
        return (SegmentationStickerDao) this.segmentationStickerDao.getValue();
    }

    @Override
    public SegmentDao getBackgroundMagnifierDao() {
        // The value comes from createSegmentationCameraWorkDaoImpl and must remain a SegmentDao
        // for this cast to succeed.
        return (SegmentDao) this.segmentDao.getValue();
    }

    @Override
    public TextSegmentSource getTextCategoryDao() {
        return (TextSegmentSource) this.textSegmentSource.getValue();
    }

    @Override
    public TextWatermarkDao getMagnifierColorDao() {
        return (TextWatermarkDao) this.textWatermarkDao.getValue();
    }

    @Override
    public VideoEditorResourceDao getBackgroundHistoryStickerDao() {
        return (VideoEditorResourceDao) this.videoEditorResourceDao.getValue();
    }

    @Override
    public void clearAllTables() {
        // Room's performClear with false treats the schema as having no foreign keys, so rows are
        // deleted without any foreign-key handling. This table list must hold exactly the entity
        // tables that createInvalidationTracker lists; a table left out here keeps its rows after
        // clearAllTables.
        super.performClear(false, "BackgroundBorderColor", "BackgroundStickerCategory", "BackgroundSticker", "BackgroundHistorySticker", "BackgroundMagnifierColor", "BackgroundFilterCategory", "BackgroundFilter", "BackgroundFavoriteFilter", "BackgroundFrameCategory", "BackgroundFrame", "BackgroundFavoriteFrame", "FrameTrendingSearch", "TextContentCategory", "TextContent", "TextFont", "TextColor", "TextStyleCategory", "TextStyle", "TextWatermark", "Brush", "CameraFilterCategory", "CameraFilter", "CameraFaceFilter", "CameraPromotion", "CameraIPromotion", "CameraScreenFlash", "CameraTimestampText", "CameraTimestampImage", "CameraFaceColor", "CameraIPaletteCategory", "CameraIPalette", "CameraIPaletteDetailConfig", "LivePhoto", "HairColor", "FaceMakeupCategory", "FaceMakeup", "BlendPaintColor", "VideoEditorFilterCategory", "VideoEditorFilter", "VideoEditorRemoteAdjustment", "VideoEditorStickerCategory", "VideoEditorSticker", "VideoEditorFrameCategory", "VideoEditorFrame", "VideoEditorFaceEffectCategory", "VideoEditorFaceEffect", "Filter2Category", "Filter2", "Filter2KiraKira", "Filter2Glow", "Filter2BackgroundBlend", "Filter2BackgroundBlendCache", "CollageFilterCategory", "CollageFilter", "CollageStickerCategory", "CollageSticker", "CurvesPreset", "Curves", "FaceStickerCategory", "FaceSticker", "DeviceMediaImage", "DeviceMediaVideo", "FaceReshapeProduct", "FaceColor", "FacePlump", "FaceBundle", "EnhancementWork", "SegmentationCameraWork", "SegmentationCameraStickerBackgroundCategory", "SegmentationCameraStickerBackgroundColor", "SegmentationCameraStickerBackgroundImage", "SegmentationCameraStickerStickerCategory", "SegmentationCameraStickerSticker");
    }

    @Override
    public List createAutoMigrations(Map autoMigrationSpecs) {
        // The autoMigrationSpecs map is never read; every migration is built with no arguments.
        // The list holds 42 entries, which matches the 42 single-version steps from 25
        // (Migration25To26) to 67 (Migration66To67). A new schema version adds its step after the
        // last entry.
        List res = new ArrayList();
        res.add(new Migration25To26());
        // The unnumbered entries sit where a single step falls in the sequence. This one sits
        // between Migration25To26 and Migration28To29, so it and the next entry together fill 26
        // to 28.
        res.add(new CameraFilterTypeMigration());
        res.add(new CameraFaceFilterMigration());
        res.add(new Migration28To29());
        res.add(new Migration29To30());
        res.add(new Migration30To31());
        res.add(new Migration31To32());
        res.add(new Migration32To33());
        res.add(new Migration33To34());
        res.add(new Migration34To35());
        res.add(new Migration35To36());
        res.add(new Migration36To37());
        res.add(new Migration37To38());
        res.add(new Migration38To39());
        res.add(new Migration39To40());
        res.add(new Migration40To41());
        res.add(new Migration41To42());
        res.add(new Migration42To43());
        res.add(new VideoEditorFrameMigration43To44());
        res.add(new Migration44To45());
        res.add(new Migration45To46());
        res.add(new Migration46To47());
        res.add(new Migration47To48());
        res.add(new Migration48To49());
        res.add(new Migration49To50());
        res.add(new Migration50To51());
        res.add(new Migration51To52());
        res.add(new Migration52To53());
        res.add(new Migration53To54());
        // DeviceMediaMigration and FaceReshapeProductMigration sit before and after
        // DeviceMediaMigration55To56. Together the three cover the steps from 54 to 57 that lie
        // between Migration53To54 and Migration57To58.
        res.add(new DeviceMediaMigration());
        res.add(new DeviceMediaMigration55To56());
        res.add(new FaceReshapeProductMigration());
        res.add(new Migration57To58());
        res.add(new Migration58To59());
        res.add(new Migration59To60());
        res.add(new Migration60To61());
        res.add(new Migration61To62());
        res.add(new Migration62To63());
        res.add(new Migration63To64());
        res.add(new Migration64To65());
        res.add(new Migration65To66());
        res.add(new Migration66To67());
        return res;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty: the schema declares no shadow tables and no views, so every name
        // below is tracked as a plain table.
        LinkedHashMap<String, String> shadowTablesMap = new LinkedHashMap<>();
        LinkedHashMap<String, Set<String>> viewTables = new LinkedHashMap<>();
        // Observers can only be notified for the table names passed here. A new entity table must
        // be added both here and in clearAllTables, under the same name Room gives it.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "BackgroundBorderColor", "BackgroundStickerCategory", "BackgroundSticker", "BackgroundHistorySticker", "BackgroundMagnifierColor", "BackgroundFilterCategory", "BackgroundFilter", "BackgroundFavoriteFilter", "BackgroundFrameCategory", "BackgroundFrame", "BackgroundFavoriteFrame", "FrameTrendingSearch", "TextContentCategory", "TextContent", "TextFont", "TextColor", "TextStyleCategory", "TextStyle", "TextWatermark", "Brush", "CameraFilterCategory", "CameraFilter", "CameraFaceFilter", "CameraPromotion", "CameraIPromotion", "CameraScreenFlash", "CameraTimestampText", "CameraTimestampImage", "CameraFaceColor", "CameraIPaletteCategory", "CameraIPalette", "CameraIPaletteDetailConfig", "LivePhoto", "HairColor", "FaceMakeupCategory", "FaceMakeup", "BlendPaintColor", "VideoEditorFilterCategory", "VideoEditorFilter", "VideoEditorRemoteAdjustment", "VideoEditorStickerCategory", "VideoEditorSticker", "VideoEditorFrameCategory", "VideoEditorFrame", "VideoEditorFaceEffectCategory", "VideoEditorFaceEffect", "Filter2Category", "Filter2", "Filter2KiraKira", "Filter2Glow", "Filter2BackgroundBlend", "Filter2BackgroundBlendCache", "CollageFilterCategory", "CollageFilter", "CollageStickerCategory", "CollageSticker", "CurvesPreset", "Curves", "FaceStickerCategory", "FaceSticker", "DeviceMediaImage", "DeviceMediaVideo", "FaceReshapeProduct", "FaceColor", "FacePlump", "FaceBundle", "EnhancementWork", "SegmentationCameraWork", "SegmentationCameraStickerBackgroundCategory", "SegmentationCameraStickerBackgroundColor", "SegmentationCameraStickerBackgroundImage", "SegmentationCameraStickerStickerCategory", "SegmentationCameraStickerSticker");
    }
}
