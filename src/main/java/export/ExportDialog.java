package export;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import travel.minskguide.geotag.R;

/**
 * Lets the user name the export file and pick its format: CSV, Excel or KML. The choice goes to
 * the listener as the type ShareExporter.share takes ("csv", "excel" or "kml") and the file name
 * without extension.
 */
public class ExportDialog extends DialogFragment {
    private static final String[] TYPES = {"csv", "excel", "kml"};

    public interface Listener {
        void onExportChosen(String type, String fileName);
    }

    private Listener listener;

    public ExportDialog(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText fileName = new EditText(requireContext());
        fileName.setText("GeoTag_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.gallery_export_title)
                .setView(fileName)
                .setItems(R.array.gallery_export_types, (dialog, which) -> listener.onExportChosen(TYPES[which], fileName.getText().toString()))
                .create();
    }
}
