/*
 * Declares one member-injection entry point per screen, view holder or helper. The caller passes
 * an object it has already constructed, and the implementation fills that object's fields in place
 * and returns nothing. DaggerAppComponent.Builder.build returns the implementation, so every call
 * goes through one component: database DAOs and system services are cached there, while other
 * collaborators are requested again from their factories on each call. The matching method must
 * run before the object reads any field it sets.
 */
package app.di;

import travel.minskguide.geotag.ui.base.BaseFragment;
import app.export.ShareExporter;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.ui.component.ImageMode.ExifEditActivity;
import travel.minskguide.geotag.ui.component.ImageMode.ExifEditMapActivity;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeActivity;
import travel.minskguide.geotag.ui.component.ImageMode.commentScreen.AddCommentActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fragments.FragmentImage;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenImageActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenVideoActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.GeoStampActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings.GeoStampSettingsActivity;
import travel.minskguide.geotag.ui.component.aboutScreen.AboutActivity;
import travel.minskguide.geotag.ui.component.appSettings.AppSettingsActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.FragmentImages;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter.ImageHolder;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter.ImageListHolder;
import travel.minskguide.geotag.ui.component.galleryScreen.map.ImagesOnMapActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.MainCameraActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.dataOnScreenAdapter.ChooseDataOnScreenActivity;
import travel.minskguide.geotag.ui.component.pdfReport.GeneratePdfFragment;
import travel.minskguide.geotag.ui.component.pdfReport.GeneratePdfWrapperActivity;

public interface AppInjector {
    void injectFragmentImage(FragmentImage fragmentImage);

    void injectFullScreenImageActivity(FullScreenImageActivity fullScreenImageActivity);

    void injectGeneratePdfFragment(GeneratePdfFragment generatePdfFragment);

    /**
     * Fills settings, a map layer, the location, connectivity and Wi-Fi managers, a
     * LocationProvider and the media DAO on the activity.
     */
    void injectMainCameraActivity(MainCameraActivity mainCameraActivity);

    void injectAddCommentActivity(AddCommentActivity addCommentActivity);

    void injectAboutActivity(AboutActivity aboutActivity);

    void injectGeoStampSettingsActivity(GeoStampSettingsActivity geoStampSettingsActivity);

    void injectFullScreenVideoActivity(FullScreenVideoActivity fullScreenVideoActivity);

    void injectFragmentImages(FragmentImages fragmentImages);

    void injectChooseDataOnScreenActivity(ChooseDataOnScreenActivity chooseDataOnScreenActivity);

    /**
     * Only the favorites DAO is set here, with no settings object, unlike injectImageListHolder.
     */
    void injectImageHolder(ImageHolder imageHolder);

    void injectGeoStampActivity(GeoStampActivity geoStampActivity);

    /**
     * Sets the favorites DAO and also a settings object obtained through its own factory call.
     */
    void injectImageListHolder(ImageListHolder imageHolder);

    void injectExifEditMapActivity(ExifEditMapActivity exifEditMapActivity);

    void injectGeneratePdfWrapperActivity(GeneratePdfWrapperActivity generatePdfWrapperActivity);

    void injectImageModeActivity(ImageModeActivity activity);

    /**
     * Only a settings object is set on the fragment.
     */
    void injectBaseFragment(BaseFragment baseFragment);

    void injectImagesOnMapActivity(ImagesOnMapActivity imagesOnMapActivity);

    void injectExifEditActivity(ExifEditActivity exifEditActivity);

    /**
     * Receives all five table DAOs plus loaders, repositories and helpers; the DAOs are the same
     * cached instances every other injected object receives.
     */
    void injectGalleryActivity(GalleryActivity galleryActivity);

    /**
     * Used for the application object itself; only its settings field is filled.
     */
    void injectGeoTagApp(GeoTagApp geoTagApp);

    void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity);

    /**
     * The implementation calls a setter on ShareExporter directly instead of going through a
     * separate injector class.
     */
    void injectShareExporter(ShareExporter shareExporter);
}
