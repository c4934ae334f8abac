/*
 * Turns media table rows into a CSV, Excel (.xls) or KML file and hands that file to the Android
 * share sheet. Callers come in through share for a list or shareItem for a single row. Each of
 * these stores the caller's callback and then picks an export method by the type string. Every
 * export method writes its file under a StorageUtil directory and ends by calling shareFile.
 * shareFile turns the path into a FileProvider content URI, starts the interstitial load, runs the
 * stored callback and opens the chooser.
 */
package app.export

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import android.content.Context
import android.content.Intent
import android.util.Xml
import androidx.core.content.FileProvider
import app.startup.PremiumHelperSetup
import com.github.doyaaaaaken.kotlincsv.dsl.csvWriter
import org.xmlpull.v1.XmlPullParserFactory
import org.xmlpull.v1.XmlSerializer
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import javax.inject.Inject
import travel.minskguide.geotag.GeoTagApp
import travel.minskguide.geotag.R
import travel.minskguide.geotag.repository.db.MediaTableItem

/**
 * The context's applicationContext must be a GeoTagApp, because inject casts it. Any other
 * application class makes construction throw ClassCastException.
 */
open class ShareExporter(private val context: Context) {

    private var xmlSerializer: XmlSerializer? = null
    /**
     * Built once in init from the injected settings and the context's resources, so it reflects
     * the settings as they were at construction.
     */
    private var formatter: CoordinateFormatter
    /**
     * Holds the callback from the latest share or shareItem call, and shareFile invokes it. Each
     * new call replaces it, so the last stored callback is the one that runs.
     */
    private var onShareCallback: (() -> Unit)? = null

    /**
     * Filled by the app component during inject(). Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferences: AppSettings

    init {
        // Must run before the next line, because CoordinateFormatter.create reads preferences.
        inject()
        formatter = CoordinateFormatter.create(preferences, context.resources)
    }

    /**
     * Writes one header row of ten localized labels, then one row per item in list order, into
     * <csvDir>/<fileName>.csv and shares that file. An empty list gives a file that holds only the
     * header row.
     */
    private fun exportCsvList(items: List<MediaTableItem>, fileName: String) {
        // mkdirs creates the missing parents too, and its result is ignored. If the directory
        // already exists it returns false and the export carries on.
        val csvFile = File(StorageUtil.csvDir + "/")
        csvFile.mkdirs()
        // createNewFile returns false when the file already exists, and that result is ignored.
        // The FileOutputStream opened below truncates the existing file.
        val file = File(StorageUtil.csvDir + "/" + fileName + ".csv")
        file.createNewFile()
        val outputStream: OutputStream = FileOutputStream(file)
        // open writes the rows given in the block and closes the file when the block ends, so the
        // content is complete before shareFile runs.
        csvWriter().open(file) {
            writeRow(
                listOf(
                    context.getString(R.string.name),
                    context.getString(R.string.date),
                    context.getString(R.string.latitude),
                    context.getString(R.string.longitude),
                    context.getString(R.string.altitude),
                    context.getString(R.string.direction),
                    context.getString(R.string.apertura),
                    context.getString(R.string.aperture),
                    context.getString(R.string.distance),
                    context.getString(R.string.comments),
                )
            )

            // Each row lists its values in a fixed column order, the same one used by
            // exportCsvItem and both Excel exports.
            for (geoTag in items) {
                writeRow(
                    listOf(
                        geoTag.file.name,
                        geoTag.lastModifiedDate.toString(),
                        geoTag.location.latitude,
                        geoTag.location.longitude,
                        geoTag.latitude,
                        geoTag.aperture.toString(),
                        geoTag.direction.toString(),
                        geoTag.altitude.toString(),
                        geoTag.exifOrientation.toString(),
                        geoTag.imageDescription
                    )
                )
            }
        }
        // Closes the stream opened above. The CSV content itself goes through the writer's own
        // handle to the file.
        outputStream.close()
        shareFile(file.path)
    }

    /**
     * Same layout as exportCsvList, but with exactly one data row, so the file always has two
     * rows.
     */
    private fun exportCsvItem(item: MediaTableItem, fileName: String) {
        val csvFile = File(StorageUtil.csvDir + "/")
        csvFile.mkdirs()
        val file = File(StorageUtil.csvDir + "/" + fileName + ".csv")
        file.createNewFile()
        val outputStream: OutputStream = FileOutputStream(file)
        csvWriter().open(file) {
            writeRow(
                listOf(
                    context.getString(R.string.name),
                    context.getString(R.string.date),
                    context.getString(R.string.latitude),
                    context.getString(R.string.longitude),
                    context.getString(R.string.altitude),
                    context.getString(R.string.direction),
                    context.getString(R.string.apertura),
                    context.getString(R.string.aperture),
                    context.getString(R.string.distance),
                    context.getString(R.string.comments),
                )
            )
            writeRow(
                listOf(
                    item.file.name,
                    item.lastModifiedDate.toString(),
                    item.location.latitude,
                    item.location.longitude,
                    item.latitude,
                    item.aperture.toString(),
                    item.direction.toString(),
                    item.altitude.toString(),
                    item.exifOrientation.toString(),
                    item.imageDescription
                )
            )
        }
        outputStream.close()
        shareFile(file.path)
    }

    /**
     * Builds the whole .xls workbook in memory with one unnamed sheet, the header in row 0 and
     * each item in the row below it. Nothing is written to the file until every row exists.
     */
    private fun exportExcelList(items: List<MediaTableItem>, fileName: String) {
        val excelFile = File(StorageUtil.excelDir + "/")
        excelFile.mkdirs()
        val file = File(StorageUtil.excelDir + "/" + fileName + ".xls")
        file.createNewFile()
        val workbook = HSSFWorkbook()
        val sheet = workbook.createSheet()
        val firstRow = sheet.createRow(0)
        val cellA = firstRow.createCell(0)
        cellA.setCellValue(context.getString(R.string.name))
        val cellB = firstRow.createCell(1)
        cellB.setCellValue(context.getString(R.string.date))
        val cellC = firstRow.createCell(2)
        cellC.setCellValue(context.getString(R.string.latitude))
        val cellD = firstRow.createCell(3)
        cellD.setCellValue(context.getString(R.string.longitude))
        val cellE = firstRow.createCell(4)
        cellE.setCellValue(context.getString(R.string.altitude))
        val cellF = firstRow.createCell(5)
        cellF.setCellValue(context.getString(R.string.direction))
        val cellG = firstRow.createCell(6)
        cellG.setCellValue(context.getString(R.string.apertura))
        val cellH = firstRow.createCell(7)
        cellH.setCellValue(context.getString(R.string.aperture))
        val cellI = firstRow.createCell(8)
        cellI.setCellValue(context.getString(R.string.distance))
        val cellJ = firstRow.createCell(9)
        cellJ.setCellValue(context.getString(R.string.comments))
        // Starts at 0 and is incremented before use, so the first item lands in row 1 under the
        // header. With three items, rows 1 to 3 are filled. HSSF allows at most 65536 rows, so
        // createRow throws once an item would go past that limit.
        var rowNumber = 0
        for (geoTag in items) {
            rowNumber++
            val newRow = sheet.createRow(rowNumber)
            val cellAA = newRow.createCell(0)
            cellAA.setCellValue(geoTag.file.name)
            val cellBB = newRow.createCell(1)
            // The date goes in through its string form, so the cell holds text rather than a date
            // value.
            cellBB.setCellValue(geoTag.lastModifiedDate.toString())
            val cellCC = newRow.createCell(2)
            cellCC.setCellValue(geoTag.location.latitude)
            val cellDD = newRow.createCell(3)
            cellDD.setCellValue(geoTag.location.longitude)
            val cellEE = newRow.createCell(4)
            cellEE.setCellValue(geoTag.latitude)
            val cellFF = newRow.createCell(5)
            cellFF.setCellValue(geoTag.aperture.toString())
            val cellGG = newRow.createCell(6)
            cellGG.setCellValue(geoTag.direction.toString())
            val cellHH = newRow.createCell(7)
            cellHH.setCellValue(geoTag.altitude.toString())
            val cellII = newRow.createCell(8)
            cellII.setCellValue(geoTag.exifOrientation.toString())
            val cellJJ = newRow.createCell(9)
            cellJJ.setCellValue(geoTag.imageDescription)
        }
        // The stream is opened only after the sheet is complete. workbook.write then writes the
        // whole binary workbook in one pass.
        val outputStream: OutputStream = FileOutputStream(file)
        workbook.write(outputStream)
        outputStream.close()
        shareFile(file.path)
    }

    /**
     * Same header as exportExcelList, with the single item written to row 1.
     */
    private fun exportExcelItem(item: MediaTableItem, fileName: String) {
        val excelFile = File(StorageUtil.excelDir + "/")
        excelFile.mkdirs()
        val file = File(StorageUtil.excelDir + "/" + fileName + ".xls")
        file.createNewFile()
        val workbook = HSSFWorkbook()
        val sheet = workbook.createSheet()
        val firstRow = sheet.createRow(0)
        val cellA = firstRow.createCell(0)
        cellA.setCellValue(context.getString(R.string.name))
        val cellB = firstRow.createCell(1)
        cellB.setCellValue(context.getString(R.string.date))
        val cellC = firstRow.createCell(2)
        cellC.setCellValue(context.getString(R.string.latitude))
        val cellD = firstRow.createCell(3)
        cellD.setCellValue(context.getString(R.string.longitude))
        val cellE = firstRow.createCell(4)
        cellE.setCellValue(context.getString(R.string.altitude))
        val cellF = firstRow.createCell(5)
        cellF.setCellValue(context.getString(R.string.direction))
        val cellG = firstRow.createCell(6)
        cellG.setCellValue(context.getString(R.string.apertura))
        val cellH = firstRow.createCell(7)
        cellH.setCellValue(context.getString(R.string.aperture))
        val cellI = firstRow.createCell(8)
        cellI.setCellValue(context.getString(R.string.distance))
        val cellJ = firstRow.createCell(9)
        cellJ.setCellValue(context.getString(R.string.comments))
        val secondRow = sheet.createRow(1)
        val cellAA = secondRow.createCell(0)
        cellAA.setCellValue(item.file.name)
        val cellBB = secondRow.createCell(1)
        cellBB.setCellValue(item.lastModifiedDate.toString())
        val cellCC = secondRow.createCell(2)
        cellCC.setCellValue(item.location.latitude)
        val cellDD = secondRow.createCell(3)
        cellDD.setCellValue(item.location.longitude)
        val cellEE = secondRow.createCell(4)
        cellEE.setCellValue(item.latitude)
        val cellFF = secondRow.createCell(5)
        cellFF.setCellValue(item.aperture.toString())
        val cellGG = secondRow.createCell(6)
        cellGG.setCellValue(item.direction.toString())
        val cellHH = secondRow.createCell(7)
        cellHH.setCellValue(item.altitude.toString())
        val cellII = secondRow.createCell(8)
        cellII.setCellValue(item.exifOrientation.toString())
        val cellJJ = secondRow.createCell(9)
        cellJJ.setCellValue(item.imageDescription)
        val outputStream: OutputStream = FileOutputStream(file)
        workbook.write(outputStream)
        outputStream.close()
        shareFile(file.path)
    }

    /**
     * Writes a kml root with a Document holding one Placemark per item. Each Placemark has a
     * description, a name and a Point. An empty list gives an empty Document. Unlike
     * exportKmlItem, the kml element here gets no xmlns attribute.
     */
    private fun exportKmlList(items: List<MediaTableItem>, fileName: String) {
        val kmlFile = File(StorageUtil.kmlDir + "/")
        kmlFile.mkdirs()
        val file = File(StorageUtil.kmlDir + "/" + fileName + ".kml")
        file.createNewFile()
        val outputStream: OutputStream = FileOutputStream(file)

        //XML
        val factory = XmlPullParserFactory.newInstance()
        xmlSerializer = factory.newSerializer()
        // The document is written through this serializer from android.util.Xml, which encodes the
        // text to the stream as UTF-8.
        val serializer = Xml.newSerializer()
        serializer.setOutput(outputStream, "UTF-8")

        //KML
        serializer.startDocument(null, false)
        // Indentation is turned on right after the XML declaration, so it applies to every element
        // that follows.
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)
        serializer.startTag(null, "kml")
        serializer.startTag(null, "Document")

        for (geoTag in items) {
            serializer.startTag(null, "Placemark")
            serializer.startTag(null, "description")
            // A null description is written as an empty element instead of being passed to text().
            serializer.text(geoTag.imageDescription ?: "")
            serializer.endTag(null, "description")
            serializer.startTag(null, "name")
            serializer.text(geoTag.fileName)
            serializer.endTag(null, "name")
            serializer.startTag(null, "Point")
            serializer.startTag(null, "coordinates")
            // KML coordinate tuples put longitude first. A location at latitude 53.9 and longitude
            // 27.56 gives "27.56,53.9," followed by the third value.
            serializer.text("${geoTag.location.longitude},${geoTag.location.latitude},${geoTag.latitude}")
            serializer.endTag(null, "coordinates")
            serializer.endTag(null, "Point")
            serializer.endTag(null, "Placemark")
        }
        // Tags close in the reverse order they were opened: Document first, then kml. endDocument
        // closes any tag still open, and flush pushes the buffered text to the stream before it is
        // closed.
        serializer.endTag(null, "Document")
        serializer.endTag(null, "kml")
        serializer.endDocument()
        serializer.flush()
        outputStream.close()
        shareFile(file.path)
    }

    /**
     * Writes a single Placemark directly under the kml root, which carries the KML 2.2 namespace
     * attribute. The name comes before the description, and the coordinates are in the same
     * longitude-first order as the list export. The declaration is marked standalone, because true
     * is passed to startDocument.
     */
    private fun exportKmlItem(item: MediaTableItem, fileName: String) {
        val kmlFile = File(StorageUtil.kmlDir + "/")
        kmlFile.mkdirs()
        val file = File(StorageUtil.kmlDir + "/" + fileName + ".kml")
        file.createNewFile()
        val outputStream: OutputStream = FileOutputStream(file)

        //XML
        val factory = XmlPullParserFactory.newInstance()
        xmlSerializer = factory.newSerializer()
        val serializer = Xml.newSerializer()
        serializer.setOutput(outputStream, "UTF-8")

        //KML
        serializer.startDocument(null, true)
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)
        // The namespace goes in as a plain xmlns attribute on the root element, so the child
        // elements carry no prefix.
        serializer.startTag(null, "kml").attribute(null, "xmlns", "http://www.opengis.net/kml/2.2")
        serializer.startTag(null, "Placemark")
        serializer.startTag(null, "name")
        serializer.text(item.fileName)
        serializer.endTag(null, "name")
        serializer.startTag(null, "description")
        serializer.text(item.imageDescription)
        serializer.endTag(null, "description")
        serializer.startTag(null, "Point")
        serializer.startTag(null, "coordinates")
        serializer.text("${item.location.longitude},${item.location.latitude},${item.latitude}")
        serializer.endTag(null, "coordinates")
        serializer.endTag(null, "Point")

        //end placemark
        serializer.endTag(null, "Placemark")
        //end KML
        serializer.endTag(null, "kml")
        serializer.endDocument()
        serializer.flush()
        outputStream.close()
        shareFile(file.path)
    }

    /**
     * Stores onShare for shareFile and then dispatches on type. Only "csv", "excel" and "kml"
     * match. Any other value writes no file, and onShare is not called during this call.
     */
    fun share(type: String, items: List<MediaTableItem>, fileName: String, onShare: () -> Unit) {
        onShareCallback = onShare
        when (type) {
            "csv" -> exportCsvList(items, fileName)
            "excel" -> exportExcelList(items, fileName)
            "kml" -> exportKmlList(items, fileName)
        }
    }

    /**
     * Single-item counterpart of share, with the same three type strings and the same handling of
     * unknown values.
     */
    fun shareItem(type: String, item: MediaTableItem, fileName: String, onShare: () -> Unit) {
        onShareCallback = onShare
        when (type) {
            "csv" -> exportCsvItem(item, fileName)
            "excel" -> exportExcelItem(item, fileName)
            "kml" -> exportKmlItem(item, fileName)
        }
    }

    protected fun inject() {
        (context.applicationContext as GeoTagApp).appComponent.injectShareExporter(this)
    }

    /**
     * Turns the path into a content URI through FileProvider, using the authority from
     * R.string.authority_share. The file must sit under a path that provider serves; otherwise
     * getUriForFile throws IllegalArgumentException, which is not caught here.
     */
    fun shareFile(filePath: String) {
        try {
            val uri = FileProvider.getUriForFile(context, context.getString(R.string.authority_share), File(filePath))
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The same MIME type is sent for all three formats, including the binary .xls file.
            shareIntent.type = "text/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

            // The interstitial load starts first and the callback runs next. Both happen before
            // the chooser activity is started.
            PremiumHelperSetup.loadInterstitial()
            onShareCallback?.invoke()
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_text)))
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    companion object
}
