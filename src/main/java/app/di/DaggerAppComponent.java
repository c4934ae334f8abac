/*
 * Assembles the injector from one AppModule and fills fields of screens, holders and helpers on
 * request. After the builder checks for a module, the component wraps twelve module methods in
 * DoubleCheck providers, so DAOs, context, preferences, helpers and system services are produced
 * on first use and reused afterwards. Every other collaborator, such as AppSettings, StorageUtil
 * or SettingsHolder, is requested again from its factory on each use, without caching, and usually
 * draws on those providers. Public inject methods delegate to private ones that apply setters in a
 * fixed order and return the same object.
 */
package app.di;

import app.export.AppSettings;
import app.export.AppSettingsFactory;
import app.export.AppSettingsInjector;
import travel.minskguide.geotag.ui.base.BaseFragment;
import app.export.BaseFragmentInjector;
import app.export.ShareExporter;
import helpers.LocationProvider;
import app.export.LocationProviderFactory;
import app.export.LocationProviderInjector;
import app.export.StorageUtil;
import app.export.StorageUtilFactory;
import app.export.StorageUtilInjector;

import settings.SettingsHolder;
import settings.SettingsFactory;
import settings.SettingsHolderInjector;
import filters.FilterFactory;
import filters.FilterProvider;
import prefs.Preferences;
import storage.FileStorage;
import storage.FileStorageFactory;
import tags.TagManager;
import tags.TagManagerFactory;
import imageloader.ImageLoader;
import imageloader.ImageLoaderFactory;
import galleryloader.GalleryLoader;
import galleryloader.GalleryLoaderFactory;
import location.LocationHelper;
import mapdata.MapDataSource;
import mapdata.MapDataSourceFactory;
import maplayer.MapLayer;
import imagefiles.ImageFileLoader;
import imagefiles.ImageFileLoaderFactory;
import imagefiles.ImageFileLoaderInjector;
import metadata.MetadataSource;
import metadata.MetadataSourceFactory;
import favorites.FavoritesRepository;
import favorites.FavoritesRepositoryFactory;
import reports.ReportFactory;
import reports.ReportFactoryInjector;
import reports.ReportFactoryProvider;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import geotag.media.MediaRepository;
import geotag.media.VideoRepositoryFactory;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.GeoTagAppInjector;
import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.AppDatabaseFactory;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.AppDatabaseInjector;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;
import travel.minskguide.geotag.ui.base.BaseActivityInjector;
import travel.minskguide.geotag.ui.component.ImageMode.ExifEditActivity;
import travel.minskguide.geotag.ui.component.ImageMode.ExifEditInjector;
import travel.minskguide.geotag.ui.component.ImageMode.ExifEditMapActivity;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeActivity;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeInjector;
import travel.minskguide.geotag.ui.component.ImageMode.commentScreen.AddCommentActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fragments.FragmentImage;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenImageActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenInjector;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenVideoActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.GeoStampActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.GeoStampActivityInjector;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings.GeoStampSettingsActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings.GeoStampSettingsInjector;
import travel.minskguide.geotag.ui.component.aboutScreen.AboutActivity;
import travel.minskguide.geotag.ui.component.appSettings.AppSettingsActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivityInjector;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.FragmentImages;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.FragmentImagesInjector;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter.ImageHolder;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter.ImageHolderInjector;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter.ImageListHolder;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter.ImageListHolderInjector;
import travel.minskguide.geotag.ui.component.galleryScreen.map.ImagesOnMapActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.map.ImagesOnMapInjector;
import travel.minskguide.geotag.ui.component.mainCameraScreen.MainCameraActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.MainCameraInjector;
import travel.minskguide.geotag.ui.component.mainCameraScreen.dataOnScreenAdapter.ChooseDataOnScreenActivity;
import travel.minskguide.geotag.ui.component.pdfReport.GeneratePdfFragment;
import travel.minskguide.geotag.ui.component.pdfReport.GeneratePdfInjector;
import travel.minskguide.geotag.ui.component.pdfReport.GeneratePdfWrapperActivity;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Holds no state of its own; callers start from builder(), set the module and then call build.
 */
public final class DaggerAppComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required module. If build is called more than once, one Builder yields
   * several components, each with its own cached providers.
   */
  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public Builder setModule(AppModule module) {
      // A null module is rejected here with NullPointerException, so a missing module at build
      // time can only mean this method was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public AppInjector build() {
      // Throws IllegalStateException naming AppModule when setModule was skipped, before any
      // provider is created.
      Preconditions.checkBuilderRequirement(module, AppModule.class);
      // Each call makes a new component, so two results of build share only the module, not the
      // cached DAOs or services.
      return new AppComponentImpl(module);
    }
  }

  /**
   * Keeps only provider fields, so any object not held by one of them is obtained again for every
   * injection.
   */
  private static final class AppComponentImpl implements AppInjector {
    private final AppComponentImpl component = this;

    /**
     * The twelve provider fields are assigned once in initialize and then only read; each holds a
     * DoubleCheck that keeps the first value it produces.
     */
    private Provider<MediaTableItemDao> mediaDaoProvider;

    private Provider<AlbumTableItemDao> albumDaoProvider;

    private Provider<MediaRepository> mediaRepositoryProvider;

    /**
     * Used by nearly every create method; it is the exact object held by AppModule.
     */
    private Provider<Context> contextProvider;

    private Provider<FavoritesTableItemDao> favoritesDaoProvider;

    private Provider<FrequentlyTableItemDao> frequentlyDaoProvider;

    private Provider<RecentlyTableItemDao> recentlyDaoProvider;

    /**
     * Shared by every SettingsHolder the component builds, both in the factory call and in the
     * setter afterwards.
     */
    private Provider<Preferences> preferencesProvider;

    private Provider<LocationHelper> locationHelperProvider;

    private Provider<LocationManager> locationManagerProvider;

    private Provider<ConnectivityManager> connectivityManagerProvider;

    private Provider<WifiManager> wifiManagerProvider;

    private AppComponentImpl(AppModule appModuleParam) {

      // All provider fields must be set before any inject method runs, so construction finishes
      // initialize first.
      initialize(appModuleParam);
    } // end AppComponentImpl

    /**
     * Only wraps factories: no module method runs here, so the database, system services and
     * preferences are first touched when an inject method calls get on the matching provider.
     */
    private void initialize(final AppModule appModuleParam) {
      // Example: the first mediaDaoProvider.get() calls AppModule.provideMediaDao, which fetches a
      // DaoSession through provideDatabase; later calls return that same DAO without reaching the
      // module again.
      this.mediaDaoProvider = DoubleCheck.provider(MediaTableItemDaoFactory.create(appModuleParam));

      this.albumDaoProvider = DoubleCheck.provider(AlbumTableItemDaoFactory.create(appModuleParam));

      this.mediaRepositoryProvider = DoubleCheck.provider(MediaRepositoryFactory.create(appModuleParam));

      this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModuleParam));

      this.favoritesDaoProvider = DoubleCheck.provider(FavoritesTableItemDaoFactory.create(appModuleParam));

      this.frequentlyDaoProvider = DoubleCheck.provider(FrequentlyTableItemDaoFactory.create(appModuleParam));

      this.recentlyDaoProvider = DoubleCheck.provider(RecentlyTableItemDaoFactory.create(appModuleParam));

      this.preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(appModuleParam));

      this.locationHelperProvider = DoubleCheck.provider(LocationHelperFactory.create(appModuleParam));

      this.locationManagerProvider = DoubleCheck.provider(LocationManagerFactory.create(appModuleParam));

      this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(appModuleParam));

      this.wifiManagerProvider = DoubleCheck.provider(WifiManagerFactory.create(appModuleParam));
    } // end initialize

    /**
     * Calls the factory on every request, so FragmentImages and ImageModeActivity each get their
     * own result, built around the cached Context.
     */
    private FileStorage createFileStorage() {

      return FileStorageFactory.create(contextProvider.get());

    } // end createFileStorage

    private BaseFragment injectBaseFragmentMembers(BaseFragment instance) {

      // Like every settings setter in this component, it receives the result of its own
      // createPreferencesActivityHelper call.
      BaseFragmentInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectBaseFragmentMembers

    /**
     * Chain: the ImageLoader wraps an ImageFileLoader, which wraps the cached media DAO and a
     * video repository and then gets the context by setter.
     */
    private ImageLoader createImageLoader() {

      return ImageLoaderFactory.create(createImageFileLoader());

    } // end createImageLoader

    private ImageFileLoader createImageFileLoader() {

      // The loader is first built by the factory and then given its context, so it is only
      // complete after both steps.
      return injectImageFileLoaderMembers(
          ImageFileLoaderFactory.create(mediaDaoProvider.get(), VideoRepositoryFactory.create()));

    } // end createImageFileLoader

    private GeneratePdfFragment injectGeneratePdfFragmentMembers(GeneratePdfFragment instance) {

      GeneratePdfInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectGeneratePdfFragmentMembers

    /**
     * Gets settings and a LocationProvider, each built by its own create call.
     */
    private GeoStampSettingsActivity injectGeoStampSettingsActivityMembers(GeoStampSettingsActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      GeoStampSettingsInjector.setStampSettings(instance, createLocationProvider());
      return instance;

    } // end injectGeoStampSettingsActivityMembers

    /**
     * Asks for a ReportFactory and a SettingsHolder again on every call; nothing here is cached by
     * the component.
     */
    private MapDataSource createMapDataSource() {

      return MapDataSourceFactory.create(createReportFactory(), createSettingsHolder());

    } // end createMapDataSource

    private ExifEditActivity injectExifEditActivityMembers(ExifEditActivity instance) {

      // Every activity entry in this component starts with BaseActivityInjector.setSettings before
      // its screen-specific setters.
      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      ExifEditInjector.setMediaDao(instance, mediaDaoProvider.get());
      ExifEditInjector.setTagManager(instance, createTagManager());
      // The base helper is a StorageUtil carrying all five DAOs and an AppDatabaseHolder of its
      // own.
      ExifEditInjector.setBaseHelper(instance, createBaseHelperInstance());
      return instance;

    } // end injectExifEditActivityMembers

    private AppSettingsActivity injectAppSettingsActivityMembers(AppSettingsActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectAppSettingsActivityMembers

    private GalleryActivity injectGalleryActivityMembers(GalleryActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      // These five DAOs come from the cached providers, so they are the same instances StorageUtil
      // and the other screens receive.
      GalleryActivityInjector.setMediaDao(instance, mediaDaoProvider.get());
      GalleryActivityInjector.setFavoritesDao(instance, favoritesDaoProvider.get());
      GalleryActivityInjector.setFrequentlyDao(instance, frequentlyDaoProvider.get());
      GalleryActivityInjector.setRecentlyDao(instance, recentlyDaoProvider.get());
      GalleryActivityInjector.setAlbumDao(instance, albumDaoProvider.get());
      // setGalleryPresenter receives the ImageLoader chain built by createImageLoader.
      GalleryActivityInjector.setGalleryPresenter(instance, createImageLoader());
      GalleryActivityInjector.setImageRepository(instance, mediaRepositoryProvider.get());
      // A separate VideoRepositoryFactory.create call from the one made inside
      // createImageFileLoader.
      GalleryActivityInjector.setPathRepository(instance, VideoRepositoryFactory.create());
      GalleryActivityInjector.setFileManager(instance, createBaseHelperInstance());
      // setMediaConverter receives an AppDatabaseHolder whose favorites DAO has already been set.
      GalleryActivityInjector.setMediaConverter(instance, createAppDatabase());
      return instance;

    } // end injectGalleryActivityMembers

    private AppSettings injectAppSettingsMembers(AppSettings instance) {

      // The factory already received the context; the setter passes the same cached Context again.
      AppSettingsInjector.setContext(instance, contextProvider.get());
      return instance;

    } // end injectAppSettingsMembers

    private FilterProvider createFilterProvider() {

      // Built from a SettingsHolder requested just for this provider.
      return FilterFactory.create(createSettingsHolder());

    } // end createFilterProvider

    private FragmentImages injectFragmentImagesMembers(FragmentImages instance) {

      FragmentImagesInjector.setSettings(instance, createPreferencesActivityHelper());
      FragmentImagesInjector.setBaseHelper(instance, createBaseHelperInstance());
      // This database holder and the one inside the StorageUtil from the line above come from
      // separate createAppDatabase calls.
      FragmentImagesInjector.setDatabaseHolder(instance, createAppDatabase());
      // The loader pulls in a FavoritesRepository and a MetadataSource; see createGalleryLoader.
      FragmentImagesInjector.setGalleryLoader(instance, createGalleryLoader());
      FragmentImagesInjector.setMediaDao(instance, mediaDaoProvider.get());
      FragmentImagesInjector.setFavoritesDao(instance, favoritesDaoProvider.get());
      FragmentImagesInjector.setAlbumDao(instance, albumDaoProvider.get());
      // The last setter; the FileStorage is obtained for this fragment alone.
      FragmentImagesInjector.setFileStorage(instance, createFileStorage());
      return instance;

    } // end injectFragmentImagesMembers

    private FullScreenVideoActivity injectFullScreenVideoActivityMembers(FullScreenVideoActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectFullScreenVideoActivityMembers

    private FullScreenImageActivity injectFullScreenImageActivityMembers(FullScreenImageActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      // The frequently and recently DAOs are the cached instances that GalleryActivity also
      // receives.
      FullScreenInjector.setFrequentlyDao(instance, frequentlyDaoProvider.get());
      FullScreenInjector.setRecentlyDao(instance, recentlyDaoProvider.get());
      // The holder is obtained from the factory again here, with its favorites DAO already set.
      FullScreenInjector.setDatabaseHolder(instance, createAppDatabase());
      return instance;

    } // end injectFullScreenImageActivityMembers

    private LocationProvider createLocationProvider() {

      // The context goes to the factory and then again through LocationProviderInjector.
      // GeoStampActivity, GeoStampSettingsActivity and MainCameraActivity each trigger their own
      // call.
      return injectLocationProviderMembers(LocationProviderFactory.create(contextProvider.get()));

    } // end createLocationProvider

    private MetadataSource createMetadataSource() {

      // Pairs the cached Context with the cached MediaRepository, so every MetadataSource receives
      // the same repository.
      return MetadataSourceFactory.create(contextProvider.get(), mediaRepositoryProvider.get());

    } // end createMetadataSource

    private AppSettings createPreferencesActivityHelper() {

      // Nothing is cached here. ImageModeActivity and GeoStampActivity each call this twice and
      // pass the two results to different setters.
      return injectAppSettingsMembers(AppSettingsFactory.create(contextProvider.get()));

    } // end createPreferencesActivityHelper

    private ImageModeActivity injectImageModeActivityMembers(ImageModeActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      // The cached LocationManager, the same one MainCameraActivity receives.
      ImageModeInjector.setLocationManager(instance, locationManagerProvider.get());
      ImageModeInjector.setTagManager(instance, createTagManager());
      ImageModeInjector.setFileStorage(instance, createFileStorage());
      ImageModeInjector.setBaseHelper(instance, createBaseHelperInstance());
      ImageModeInjector.setDatabaseHolder(instance, createAppDatabase());
      ImageModeInjector.setMediaDao(instance, mediaDaoProvider.get());
      // A second settings object for the same activity, from a separate call to
      // createPreferencesActivityHelper; it goes to ImageModeInjector instead of
      // BaseActivityInjector.
      ImageModeInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectImageModeActivityMembers

    private LocationProvider injectLocationProviderMembers(LocationProvider instance) {

      // The only member set on a LocationProvider here is the cached Context.
      LocationProviderInjector.setContext(instance, contextProvider.get());
      return instance;

    } // end injectLocationProviderMembers

    private ImageFileLoader injectImageFileLoaderMembers(ImageFileLoader instance) {

      // Sets the cached Context after the factory has built the loader from the DAO and the video
      // repository.
      ImageFileLoaderInjector.setContext(instance, contextProvider.get());
      return instance;

    } // end injectImageFileLoaderMembers

    private ExifEditMapActivity injectExifEditMapActivityMembers(ExifEditMapActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectExifEditMapActivityMembers

    private ImageHolder injectImageHolderMembers(ImageHolder instance) {

      // Only the favorites DAO is set; unlike ImageListHolder, no settings object.
      ImageHolderInjector.setFavoritesDao(instance, favoritesDaoProvider.get());
      return instance;

    } // end injectImageHolderMembers

    private AddCommentActivity injectAddCommentActivityMembers(AddCommentActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectAddCommentActivityMembers

    private ChooseDataOnScreenActivity injectChooseDataOnScreenActivityMembers(ChooseDataOnScreenActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectChooseDataOnScreenActivityMembers

    @Override
    public void injectGeneratePdfFragment(GeneratePdfFragment generatePdfFragment) {

      // The fragment gets settings only; GeneratePdfWrapperActivity gets its own settings object
      // through BaseActivityInjector.
      injectGeneratePdfFragmentMembers(generatePdfFragment);

    } // end injectGeneratePdfFragment

    private GeoStampActivity injectGeoStampActivityMembers(GeoStampActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      // setStampSettings receives a LocationProvider with its context already applied.
      GeoStampActivityInjector.setStampSettings(instance, createLocationProvider());
      GeoStampActivityInjector.setFilterProvider(instance, createFilterProvider());
      // The StorageUtil here and the database holder on the next line come from separate
      // createAppDatabase calls.
      GeoStampActivityInjector.setBaseHelper(instance, createBaseHelperInstance());
      GeoStampActivityInjector.setDatabaseHolder(instance, createAppDatabase());
      // Repeats settings injection through GeoStampActivityInjector with a new call, in the same
      // way ImageModeActivity does.
      GeoStampActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      GeoStampActivityInjector.setMediaDao(instance, mediaDaoProvider.get());
      return instance;

    } // end injectGeoStampActivityMembers

    private GeoTagApp injectGeoTagAppMembers(GeoTagApp instance) {

      // The application object is given only a settings object.
      GeoTagAppInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectGeoTagAppMembers

    private MapLayer createMapLayer() {

      // Built with new rather than through a factory, so each MainCameraActivity injection gets
      // its own MapLayer.
      return new MapLayer(createSettingsHolder());

    } // end createMapLayer

    @Override
    public void injectChooseDataOnScreenActivity(ChooseDataOnScreenActivity chooseDataOnScreenActivity) {

      injectChooseDataOnScreenActivityMembers(chooseDataOnScreenActivity);

    } // end injectChooseDataOnScreenActivity

    @Override
    public void injectImageHolder(ImageHolder imageListHolder) {

      injectImageHolderMembers(imageListHolder);

    } // end injectImageHolder

    private SettingsHolder injectSettingsHolderMembers(SettingsHolder instance) {

      SettingsHolderInjector.setContext(instance, contextProvider.get());
      // SettingsFactory.create already received the context and preferences; these setters pass
      // the same cached objects again and add the cached LocationHelper.
      SettingsHolderInjector.setPreferences(instance, preferencesProvider.get());
      SettingsHolderInjector.setLocationHelper(instance, locationHelperProvider.get());
      return instance;

    } // end injectSettingsHolderMembers

    @Override
    public void injectGeoStampActivity(GeoStampActivity geoStampActivity) {

      injectGeoStampActivityMembers(geoStampActivity);

    } // end injectGeoStampActivity

    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {

      injectBaseFragmentMembers(baseFragment);

    } // end injectBaseFragment

    private TagManager createTagManager() {

      // Each call requests its own SettingsHolder and FavoritesRepository, so ExifEditActivity and
      // ImageModeActivity do not share them through the component.
      return TagManagerFactory.create(createSettingsHolder(), createFavoritesRepository());

    } // end createTagManager

    @Override
    public void injectFragmentImage(FragmentImage fragmentImage) {
    } // end injectFragmentImage

    private ReportFactory createReportFactory() {

      // The provider takes no arguments, so the context arrives only afterwards through
      // injectReportFactoryMembers.
      return injectReportFactoryMembers(ReportFactoryProvider.create());

    } // end createReportFactory

    private ImagesOnMapActivity injectImagesOnMapActivityMembers(ImagesOnMapActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      // The map data source brings its own ReportFactory and SettingsHolder; see
      // createMapDataSource.
      ImagesOnMapInjector.setMapDataSource(instance, createMapDataSource());
      ImagesOnMapInjector.setMediaDao(instance, mediaDaoProvider.get());
      return instance;

    } // end injectImagesOnMapActivityMembers

    private ImageListHolder injectImageListHolderMembers(ImageListHolder instance) {

      ImageListHolderInjector.setFavoritesDao(instance, favoritesDaoProvider.get());
      // Settings are set after the DAO, from a separate factory call for each holder.
      ImageListHolderInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectImageListHolderMembers

    private GalleryLoader createGalleryLoader() {

      // The repository wraps the cached favorites DAO; the metadata source pairs the cached
      // context and media repository.
      return GalleryLoaderFactory.create(createFavoritesRepository(), createMetadataSource());

    } // end createGalleryLoader

    @Override
    public void injectGeoStampSettingsActivity(GeoStampSettingsActivity geoStampSettingsActivity) {

      injectGeoStampSettingsActivityMembers(geoStampSettingsActivity);

    } // end injectGeoStampSettingsActivity

    @Override
    public void injectAddCommentActivity(AddCommentActivity addCommentActivity) {

      injectAddCommentActivityMembers(addCommentActivity);

    } // end injectAddCommentActivity

    private StorageUtil injectStorageUtilMembers(StorageUtil instance) {

      // Sets all five DAOs from the cached providers, plus one database holder obtained anew.
      StorageUtilInjector.setMediaDao(instance, mediaDaoProvider.get());
      StorageUtilInjector.setFavoritesDao(instance, favoritesDaoProvider.get());
      // setAlbumLookup receives the database holder, not the album DAO, which is set three lines
      // below.
      StorageUtilInjector.setAlbumLookup(instance, createAppDatabase());
      StorageUtilInjector.setFrequentlyDao(instance, frequentlyDaoProvider.get());
      StorageUtilInjector.setRecentlyDao(instance, recentlyDaoProvider.get());
      StorageUtilInjector.setAlbumDao(instance, albumDaoProvider.get());
      return instance;

    } // end injectStorageUtilMembers

    private ReportFactory injectReportFactoryMembers(ReportFactory instance) {

      // The context is the only member set on the ReportFactory.
      ReportFactoryInjector.setContext(instance, contextProvider.get());
      return instance;

    } // end injectReportFactoryMembers

    private MainCameraActivity injectMainCameraActivityMembers(MainCameraActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      MainCameraInjector.setMapLayer(instance, createMapLayer());
      MainCameraInjector.setLocationManager(instance, locationManagerProvider.get());
      // setLicenseInfo receives a LocationProvider built through createLocationProvider.
      MainCameraInjector.setLicenseInfo(instance, createLocationProvider());
      // The connectivity and Wi-Fi managers are cached, so repeated injections of this activity
      // get the same system service objects.
      MainCameraInjector.setConnectivityManager(instance, connectivityManagerProvider.get());
      MainCameraInjector.setWifiManager(instance, wifiManagerProvider.get());
      MainCameraInjector.setMediaDao(instance, mediaDaoProvider.get());
      return instance;

    } // end injectMainCameraActivityMembers

    @Override
    public void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity) {

      injectAppSettingsActivityMembers(appSettingsActivity);

    } // end injectAppSettingsActivity

    private AppDatabaseHolder createAppDatabase() {

      // The factory receives the context; afterwards only the favorites DAO is set.
      return injectAppDatabaseMembers(AppDatabaseFactory.create(contextProvider.get()));

    } // end createAppDatabase

    private SettingsHolder createSettingsHolder() {

      // Both factory arguments come from cached providers and are passed again by
      // injectSettingsHolderMembers.
      return injectSettingsHolderMembers(SettingsFactory.create(contextProvider.get(), preferencesProvider.get()));
    } // end createSettingsHolder

    @Override
    public void injectImagesOnMapActivity(ImagesOnMapActivity imagesOnMapActivity) {

      injectImagesOnMapActivityMembers(imagesOnMapActivity);

    } // end injectImagesOnMapActivity

    @Override
    public void injectFullScreenVideoActivity(FullScreenVideoActivity fullScreenVideoActivity) {

      injectFullScreenVideoActivityMembers(fullScreenVideoActivity);

    } // end injectFullScreenVideoActivity

    @Override
    public void injectImageListHolder(ImageListHolder imageListHolder) {

      injectImageListHolderMembers(imageListHolder);

    } // end injectImageListHolder

    @Override
    public void injectGeneratePdfWrapperActivity(GeneratePdfWrapperActivity generatePdfWrapperActivity) {

      injectGeneratePdfWrapperActivityMembers(generatePdfWrapperActivity);

    } // end injectGeneratePdfWrapperActivity

    private StorageUtil createBaseHelperInstance() {

      // Each call repeats the whole chain: a factory call, the cached DAOs and a fresh
      // createAppDatabase call.
      return injectStorageUtilMembers(StorageUtilFactory.create(contextProvider.get()));

    } // end createBaseHelperInstance

    private AppDatabaseHolder injectAppDatabaseMembers(AppDatabaseHolder instance) {

      // The favorites DAO is the same cached instance that ImageHolder, ImageListHolder and
      // StorageUtil receive.
      AppDatabaseInjector.setFavoritesDao(instance, favoritesDaoProvider.get());
      return instance;

    } // end injectAppDatabaseMembers

    @Override
    public void injectFragmentImages(FragmentImages fragmentImages) {

      injectFragmentImagesMembers(fragmentImages);

    } // end injectFragmentImages

    @Override
    public void injectMainCameraActivity(MainCameraActivity act) {

      injectMainCameraActivityMembers(act);

    } // end injectMainCameraActivity

    private FavoritesRepository createFavoritesRepository() {

      // Each call goes to the factory again, but every repository it returns wraps the same cached
      // favorites DAO.
      return FavoritesRepositoryFactory.create(favoritesDaoProvider.get());

    } // end createFavoritesRepository

    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {

      injectAboutActivityMembers(aboutActivity);

    } // end injectAboutActivity

    @Override
    public void injectFullScreenImageActivity(FullScreenImageActivity fullScreenImageActivity) {

      injectFullScreenImageActivityMembers(fullScreenImageActivity);

    } // end injectFullScreenImageActivity

    @Override
    public void injectExifEditMapActivity(ExifEditMapActivity exifEditMapActivity) {

      injectExifEditMapActivityMembers(exifEditMapActivity);

    } // end injectExifEditMapActivity

    @Override
    public void injectExifEditActivity(ExifEditActivity exifEditActivity) {

      injectExifEditActivityMembers(exifEditActivity);

    } // end injectExifEditActivity

    private AboutActivity injectAboutActivityMembers(AboutActivity instance) {

      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectAboutActivityMembers

    @Override
    public void injectGalleryActivity(GalleryActivity galleryActivity) {

      injectGalleryActivityMembers(galleryActivity);

    } // end injectGalleryActivity

    @Override
    public void injectImageModeActivity(ImageModeActivity imageModeActivity) {

      injectImageModeActivityMembers(imageModeActivity);

    } // end injectImageModeActivity

    @Override
    public void injectGeoTagApp(GeoTagApp geoTagApp) {

      injectGeoTagAppMembers(geoTagApp);

    } // end injectGeoTagApp

    private GeneratePdfWrapperActivity injectGeneratePdfWrapperActivityMembers(GeneratePdfWrapperActivity instance) {

      // Only the base settings are set on this activity.
      BaseActivityInjector.setSettings(instance, createPreferencesActivityHelper());
      return instance;

    } // end injectGeneratePdfWrapperActivityMembers

    @Override
    public void injectShareExporter(ShareExporter shareExporter) {

      injectShareExporterMembers(shareExporter);

    } // end injectShareExporter

    private ShareExporter injectShareExporterMembers(ShareExporter instance) {

      // ShareExporter takes its settings through its own setter rather than a separate injector
      // class.
      instance.setPreferences(createPreferencesActivityHelper());
      return instance;

    } // end injectShareExporterMembers

  } // end AppComponentImpl

} // end DaggerAppComponent
