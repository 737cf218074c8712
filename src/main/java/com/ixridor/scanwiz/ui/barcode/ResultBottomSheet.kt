/*
 * Shows one decoded barcode in a bottom sheet, either from a saved history entry or from raw scan
 * arguments, and offers actions on it. setupDialog reads the arguments, inflates and binds the
 * layout, wires the action list and the sheet's hide callback, then calls showResult. showResult
 * parses the text into ResultDetails, saves fresh scans to the history database on an IO thread,
 * and hands off to bindResult, which fills the text views and the action list. The history and
 * parsedBarcode fields are shared state: star and editBarcode need history, which comes either
 * from the arguments or from the completed save. Every launched action goes through launchIntent,
 * which checks that the intent resolves and then calls scheduleResume on the parent when it is a
 * BarcodeFragment.
 */
package com.ixridor.scanwiz.ui.barcode

import android.app.Dialog
import android.app.SearchManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.GeoParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.client.result.SMSParsedResult

import com.ixridor.scanwiz.App
import com.ixridor.scanwiz.R
import com.ixridor.scanwiz.data.local.HistoryEntry
import com.ixridor.scanwiz.extensions.IndexedConsumer
import com.ixridor.scanwiz.extensions.IntentUtils
import com.ixridor.scanwiz.extensions.dbSubscribeBy
import com.ixridor.scanwiz.extensions.format
import com.ixridor.scanwiz.extensions.hide
import com.ixridor.scanwiz.extensions.show
import com.ixridor.scanwiz.extensions.toast
import com.ixridor.scanwiz.result.EmailMessage
import com.ixridor.scanwiz.result.ResultDetails
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

/**
 * The public actions share, addContact, search, gotToLocation and copy return early while
 * parsedBarcode is null. star and editBarcode instead need history to be set first.
 */
class ResultBottomSheet : BottomSheetDialogFragment() {
    @BindView(R.id.add_contact_image)
    lateinit var addContactImage: View

    @BindView(R.id.gotToLocation)
    lateinit var gotToLocation: AppCompatImageView

    @BindView(R.id.editBarcodeName)
    lateinit var editBarcodeName: AppCompatImageView

    @BindView(R.id.chooser_layout)
    lateinit var chooserLayout: View

    @BindView(R.id.recycler_actions)
    lateinit var recyclerViewActions: RecyclerView

    @BindView(R.id.type_text)
    lateinit var typeText: AppCompatTextView

    @BindView(R.id.barcode_text)
    lateinit var output: AppCompatTextView

    @BindView(R.id.timestamp_text)
    lateinit var timestampText: AppCompatTextView

    @BindView(R.id.chooser_image)
    lateinit var chooserImage: AppCompatImageView

    @BindView(R.id.chooser_list)
    lateinit var chooserListView: ListView

    @BindView(R.id.search_image)
    lateinit var searchImage: AppCompatImageView

    @BindView(R.id.star_image)
    lateinit var starImage: AppCompatImageView
    /**
     * Stays null when the content's parent has no BottomSheetBehavior in its layout params;
     * collapseSheet and the hide callback then do nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Set either from ARG_HISTORY or from the row read back after the save in showResult.
     * bindResult guards it with isInitialized, but star and editBarcode read it directly.
     */
    private lateinit var history: HistoryEntry
    private lateinit var actionAdapter: ResultAdapter
    /**
     * Null until showResult runs; the public actions check it before use.
     */
    private var parsedBarcode: ResultDetails? = null
    /**
     * Saved name for a fresh scan, read from the database. Calling toString() on a null name
     * yields the text "null", so that value is treated like an empty one.
     */
    private var displayText = ""

    private lateinit var customView: View
    private val disposables = CompositeDisposable()

    /**
     * Tint colours applied to the star icon by updateStarColor. Both start at 0 and are public
     * fields so they can be assigned from outside.
     */
    @ColorInt
    @JvmField
    var staredColor = 0

    @ColorInt
    @JvmField
    var unStaredColor = 0

    /**
     * The order matters here: read the arguments, inflate and bind before any view access, and
     * look up the sheet behavior only after setContentView, once the content view has a parent.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        var hasHistory = false
        var data = ""
        var format = ""
        var timestamp = 0L

        // ARG_HISTORY takes precedence and the other arguments are then ignored. A missing
        // ARG_TIMESTAMP defaults to the current time.
        if (arguments!!.containsKey(ARG_HISTORY)) {
            hasHistory = true
            history = arguments!!.getParcelable(ARG_HISTORY)
        } else {
            data = arguments!!.getString(ARG_DATA, "")
            format = arguments!!.getString(ARG_FORMAT, "")
            timestamp = arguments!!.getLong(ARG_TIMESTAMP, System.currentTimeMillis())
        }

        //Create Custom Layout
        customView = View.inflate(context, R.layout.barcode_result, null)
        dialog.setContentView(customView)
        ButterKnife.bind(this, customView)

        //Set Up Recycler View
        actionAdapter = ResultAdapter()
        // Subject and body are passed only when extras is an EmailMessage. A type 5 item does
        // nothing unless extras is a GeoParsedResult. SMS joins every number with ", ", so numbers
        // 123 and 456 become "sms:123, 456".
        actionAdapter.setClickListener(IndexedConsumer<ResultAdapter.ResultItem> { _, item ->
            // Action types: 2 call, 3 email, 4 open url, 5 map, 6 sms, anything else copies
            when (item.itemType) {
                2 -> dialNumber(item.primaryText)
                3 -> if (item.extras is EmailMessage) {
                    sendEmail(item.primaryText,
                            (item.extras as EmailMessage).subject,
                            (item.extras as EmailMessage).body)
                } else {
                    sendEmail(item.primaryText,
                            "", "")
                }
                4 -> openUrl(item.primaryText)
                5 -> if (item.extras is GeoParsedResult) {
                    openMapLocation((item.extras as GeoParsedResult).latitude, (item.extras as GeoParsedResult).longitude)
                }
                6 -> if (item.extras is SMSParsedResult) {
                    sendSms(TextUtils.join(", ", (item.extras as SMSParsedResult).numbers), (item.extras as SMSParsedResult).body)
                } else {
                    sendSms(item.primaryText, "")
                }
                else -> copyToClipboard(item.primaryText)
            }
        })
        // A long press copies the primary text whatever the item type.
        actionAdapter.setLongClickListener(IndexedConsumer<ResultAdapter.ResultItem> { _, item -> copyToClipboard(item.primaryText) })
        output.setSelected(true)
        recyclerViewActions.setHasFixedSize(true)
        // A grid with a span count of 1 lays the actions out as a single column.
        recyclerViewActions.layoutManager = GridLayoutManager(recyclerViewActions.context, 1)
        recyclerViewActions.adapter = actionAdapter

        // The casts assume the content's parent has CoordinatorLayout layout params; otherwise
        // they throw ClassCastException.
        val parent = customView.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            this.bottomSheetBehavior = behavior
        }
        // Swiping the sheet hidden dismisses the fragment, so onDismiss runs and the parent is
        // notified.
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                //ignore
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }
        })
        // The location icon stays hidden unless showResult finds a geo point.
        gotToLocation.hide()

        //Display Data or Show Error
        if (hasHistory) {
            updateStarColor(history.isStared)
            starImage.show()
            editBarcodeName.show()
            // saveSource is false on this path, so nothing is written again. BarcodeFormat.valueOf
            // throws IllegalArgumentException if the stored format is not an enum constant name.
            showResult(Result(history.data, null, null, BarcodeFormat.valueOf(history.format),
                    history.timestamp.time), false)
        } else if (data.isBlank() || format.isBlank()) {
            collapseSheet()
            toast("No data found to show result!")
        } else {
            val result = Result(data, null, null, BarcodeFormat.valueOf(format), timestamp)
            // Whichever runs last, this callback or bindResult, puts the saved name into output.
            // Both check displayText, so the name shows in either order.
            val readName = Completable.fromCallable {
                displayText = App.database.historyDao().getNameByData(result.text).toString()
                true
            }
            readName.dbSubscribeBy(onComplete = {
                if (displayText != "" && displayText != "null") {
                    output.text = displayText
                }
            })
            // Star and rename stay hidden until the save in showResult sets history.
            editBarcodeName.hide()
            starImage.hide()
            showResult(result, true)
        }
    }

    private fun collapseSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun updateStarColor(stared: Boolean) {
        // SRC_ATOP tints only the opaque pixels of the icon and keeps its shape.
        starImage.setColorFilter(if (stared) staredColor else unStaredColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * saveSource is true only for fresh scans; history entries are only displayed.
     */
    private fun showResult(result: Result, saveSource: Boolean) {
        parsedBarcode = ResultDetails(ResultParser.parseResult(result), result.timestamp)
        // The geo icon is shown both here and in bindResult.
        if (parsedBarcode!!.hasGeo()) {
            gotToLocation.show()
        }
        //Save HistoryEntry
        if (saveSource) {
            // This reads any existing row with the same text to keep its name and star flag,
            // inserts a new row passing 0 as the id, then reads back the row whose id insert
            // returned. Example: rescanning text saved as starred and named "Office" inserts a row
            // that is starred and named "Office". bindResult below runs without waiting for this
            // save.
            val save = Single.fromCallable {
                //Read Name of Current Entry
                val entry = App.database.historyDao().getByData(result.text)
                var name = entry?.name ?: ""

                //Insert to DB
                val id = App.database.historyDao().insert(HistoryEntry(0,
                        result.text,
                        result.barcodeFormat.name,
                        entry?.isStared ?: false,
                        Date(result.timestamp),
                        parsedBarcode!!.typeName,
                        parsedBarcode!!.displayText,
                        name))

                //And read it again; history is set on the main thread, where it is read.
                App.database.historyDao().getById(id)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { entry ->
                        history = entry
                        // The controls appear only now, because both star and rename need history.
                        updateStarColor(history.isStared)
                        starImage.show()
                        editBarcodeName.show()
                    }
        }

        //Display result views
        bindResult(parsedBarcode!!)
    }

    /**
     * Output text precedence: a history name, then the name read for a fresh scan, then the
     * decoded text. Example: an SMS result with two numbers yields two type 6 items, each carrying
     * the full smsResult. Clicking either one messages both numbers, because the click handler
     * reads extras.numbers.
     */
    private fun bindResult(parsedBarcode: ResultDetails) {
        // A saved name takes the place of the decoded text
        if (::history.isInitialized) {
            if (history.name != "") {
                output.text = history.name
            } else {
                output.text = parsedBarcode.displayText
            }
        } else if (displayText != "" && displayText != "null") {
            output.text = displayText
        } else {
            output.text = parsedBarcode.displayText
        }
        typeText.text = parsedBarcode.typeName
        timestampText.text = Date(parsedBarcode.createdAt).format("dd MMM yyyy HH:mm")

        // Action types: 1 copy, 2 call, 3 email, 4 open url, 5 map, 6 sms
        actionAdapter.clear()
        // For SMS results no phone items are added, since phones are only listed in the else
        // branch.
        if (parsedBarcode.parsedResult.type == ParsedResultType.SMS) {
            parsedBarcode.sms.forEach {
                actionAdapter.addItem(ResultAdapter.ResultItem(6, it.value, parsedBarcode.smsResult.body, parsedBarcode.smsResult))
            }
        } else if (parsedBarcode.hasPhones()) {
            parsedBarcode.phones.forEach {
                actionAdapter.addItem(ResultAdapter.ResultItem(2, it.value, it.toString(), null))
            }
        }
        // This only ever makes the icon visible; its starting visibility comes from the layout.
        if (parsedBarcode.isContactAddable) {
            addContactImage.visibility = View.VISIBLE
        }
        if (parsedBarcode.hasGeo()) {
            gotToLocation.visibility = View.VISIBLE
        }
        if (parsedBarcode.hasEmails()) {
            parsedBarcode.emails.forEach {
                actionAdapter.addItem(ResultAdapter.ResultItem(3, it.value, it.toString(), parsedBarcode.emailMessage))
            }
        }
        if (parsedBarcode.hasUrl()) {
            parsedBarcode.urls.forEach {
                actionAdapter.addItem(ResultAdapter.ResultItem(4, it.value, it.toString(), null))
            }
        }
        if (parsedBarcode.hasGeo()) {
            actionAdapter.addItem(ResultAdapter.ResultItem(5, parsedBarcode.geoPoint.displayResult, null, parsedBarcode.geoPoint))
        }
        // Fallback when no action was added. Plain text gets one type 1 item, which the click
        // handler's else branch copies.
        if (actionAdapter.itemCount == 0) {
            actionAdapter.addItem(ResultAdapter.ResultItem(1, parsedBarcode.displayText, null, null))
        }
        actionAdapter.notifyDataSetChanged()
    }

    /**
     * Does nothing unless a result is parsed and displayable.
     */
    fun share() {
        if (parsedBarcode == null || !parsedBarcode!!.isDisplayable) {
            return
        }
        shareData(parsedBarcode!!)
    }

    fun addContact() {
        if (parsedBarcode == null || !parsedBarcode!!.isContactAddable) {
            return
        }
        launchIntentDirect(parsedBarcode!!.contactIntent)
    }

    /**
     * Uses the first URL when there is one, else the display text. hasUrl is relied on to mean
     * urls has a first element.
     */
    fun search() {
        if (parsedBarcode == null) {
            return
        }
        val query = if (parsedBarcode!!.hasUrl()) {
            parsedBarcode!!.urls[0]!!.value
        } else {
            parsedBarcode!!.displayText
        }
        webSearch(query)
    }

    /**
     * The field is prefilled with whatever output shows, which may be the decoded text rather than
     * a saved name. Save dismisses at once; history, output and the field change only in the
     * onComplete callback of the write for history.id.
     */
    fun editBarcode() {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = LayoutInflater.from(requireContext())
        val dialogView = inflater.inflate(R.layout.edit_barcode_name, null)
        val editName = dialogView.findViewById<AppCompatEditText>(R.id.editName)
        editName.setText(output.getText())

        var newName: String = ""

        builder.setView(dialogView)
        builder.setCancelable(true)
        val dialog = builder.create()
        dialog.show()
        val saveName = dialogView.findViewById<AppCompatButton>(R.id.saveName)
        saveName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                newName = editName.getText().toString()
                val updateDB = Completable.fromCallable {
                    App.database.historyDao().updateName(history.id, newName)
                }
                disposables.add(updateDB.dbSubscribeBy(onComplete = {
                    history.name = newName
                    output.setText(newName)
                    editName.setText(newName)
                }))
                dialog.dismiss()
            }
        })
        val cancelName = dialogView.findViewById<AppCompatButton>(R.id.cancelSave)
        cancelName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
    }


    /**
     * Toggles the stored flag for history.id. The local flag and the icon colour change only in
     * the onComplete callback of the write.
     */
    fun star() {
        val newStaredState = !history.isStared
        val updateStar = Completable.fromCallable {
            App.database.historyDao().updateStared(history.id, newStaredState)
        }
        disposables.add(updateStar.dbSubscribeBy(onComplete = {
            history.isStared = newStaredState
            updateStarColor(newStaredState)
        }))
    }

    fun gotToLocation() {
        if (parsedBarcode != null && parsedBarcode!!.hasGeo()) {
            openGeoLocation(parsedBarcode!!)
        }
    }

    fun copy() {
        if (parsedBarcode != null && parsedBarcode!!.isDisplayable) {
            copyToClipboard(parsedBarcode!!.displayText)
        }
    }

    /**
     * Example: a "Contact" with display text Ann and phone 555 shares "Name: Ann\n Phone: 555".
     * The chooser is offered through launchIntent.
     */
    private fun shareData(result: ResultDetails) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        var textToShare: String
        // typeName is matched as exact text. Only the first phone, email and website are
        // added; any other type shares just the friendly text.
        when (result.typeName) {
            "Contact" -> {
                textToShare = "Name: ${result.displayText}"
                if (!result.phones.isEmpty()) {
                    textToShare = textToShare + "\n Phone: ${result.phones[0].value}"
                }
                if (!result.emails.isEmpty()) {
                    textToShare = textToShare + "\n Email ${result.emails[0].value}"
                }
                if (!result.urlEntries.isEmpty()) {
                    textToShare = textToShare + "\n WebSite: ${result.urlEntries[0].value}"
                }
            }
            "Number" -> {
                textToShare = "Name: ${result.displayText}"
                if (!result.phones.isEmpty()) {
                    textToShare = textToShare + "\n Phone: ${result.phones[0].value}"
                }
            }
            "Email" -> {
                textToShare = "Name: ${result.displayText}"
                if (!result.emails.isEmpty()) {
                    textToShare = textToShare + "\n Email ${result.emails[0].value}"
                }
            }
            "URI" -> {
                textToShare = "Name: ${result.displayText}"
                if (!result.urlEntries.isEmpty()) {
                    textToShare = textToShare + "\n WebSite: ${result.urlEntries[0].value}"
                }
            }
            else -> {
                textToShare = result.displayText
            }
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare)
        sendIntent.type = "text/plain"
        launchIntent(sendIntent, true)
    }

    /**
     * Needs the fragment attached, because the cast to a non-null ClipboardManager throws when
     * context is null. It then notifies the parent.
     */
    private fun copyToClipboard(data: String) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", data)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "Copied to clipboard.", Toast.LENGTH_SHORT).show()
        notifyFragment()
    }

    /**
     * Acts only when this sheet is a child of a BarcodeFragment; otherwise it does nothing.
     */
    private fun notifyFragment(delayMillis: Long = 0) {
        if (parentFragment is BarcodeFragment) {
            (parentFragment as BarcodeFragment).scheduleResume(delayMillis)
        }
    }

    /**
     * Adds the scheme when it is missing, so "555" becomes "tel:555" and "tel:555" is kept as it
     * is.
     */
    private fun dialNumber(phone: String) {
        var phone: String? = phone
        if (!phone!!.startsWith("tel:")) phone = "tel:$phone"
        val dialIntent = Intent(Intent.ACTION_DIAL)
        dialIntent.data = Uri.parse(phone)
        launchIntent(dialIntent)
    }

    private fun sendEmail(address: String, subject: String?, body: String?) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        val builder = Uri.Builder()
        if (!TextUtils.isEmpty(subject)) builder.appendQueryParameter("subject", subject)
        if (!TextUtils.isEmpty(body)) builder.appendQueryParameter("body", body)
        emailIntent.data = Uri.parse("mailto:$address" + builder.build().toString())
        launchIntent(emailIntent, true)
    }

    /**
     * The phone may be the comma-joined list from the click handler. The body travels in the
     * "sms_body" extra.
     */
    private fun sendSms(phone: String, msg: String?) {
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.data = Uri.parse("sms:$phone")
        smsIntent.putExtra("sms_body", msg)
        smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launchIntent(smsIntent, true)
    }

    /**
     * %s formats each Double with its toString, so 48.85 and 2.35 give "q=loc:48.85,2.35". No
     * chooser is offered.
     */
    private fun openMapLocation(lat: Double, long: Double) {
        val url = String.format("http://maps.google.com/maps?q=loc:%s,%s", lat, long)
        launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Launches only if some activity resolves the geo URI; otherwise it silently does nothing.
     */
    private fun openGeoLocation(result: ResultDetails) {
        val geoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(result.geo.geoURI))
        if (geoIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            launchIntent(geoIntent, true)
        }
    }

    /**
     * Launches without ever offering a chooser.
     */
    private fun launchIntentDirect(intent: Intent) {
        launchIntent(intent, false)
    }

    /**
     * The chooser appears only when requested and more than one app resolves the intent. An
     * unresolvable intent shows "Can't handle", and any thrown exception is shown as a toast of
     * its message. The parent is notified only after a successful start.
     */
    private fun launchIntent(intent: Intent, showChooser: Boolean = false) {
        try {
            val res = IntentUtils.INSTANCE.canResolve(context!!, intent)!!
            if (res) {
                val toSend = if (showChooser && IntentUtils.INSTANCE.countResolvers(context!!, intent) > 1) Intent.createChooser(intent, "Select app for this action") else intent
                startActivity(toSend)
                notifyFragment(0)
            } else {
                Toast.makeText(context, "Can't handle", Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The URL is parsed as given; no scheme is added.
     */
    private fun openUrl(url: String) {
        val openURL = Intent(Intent.ACTION_VIEW)
        openURL.data = Uri.parse(url)
        launchIntent(openURL)
    }

    /**
     * The query goes in SearchManager.QUERY, and a chooser is offered when several apps can
     * search.
     */
    private fun webSearch(query: String) {
        val intent = Intent(Intent.ACTION_WEB_SEARCH)
        intent.putExtra(SearchManager.QUERY, query)
        launchIntent(intent, true)
    }

    /**
     * Lets a BarcodeFragment parent resume however the sheet is closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        notifyFragment(0)
    }

    companion object {
        const val ARG_HISTORY = "history"
        const val ARG_DATA = "data"
        const val ARG_FORMAT = "format"
        const val ARG_TIMESTAMP = "timestamp"

        /**
         * Only ARG_HISTORY is set, so setupDialog takes the history path and does not save again.
         */
        fun newInstanceFromHistory(historyEntry: HistoryEntry): ResultBottomSheet {
            val fragment = ResultBottomSheet()
            val args = Bundle()
            args.putParcelable(ARG_HISTORY, historyEntry)
            fragment.arguments = args

            return fragment
        }

        /**
         * format must be a BarcodeFormat constant name, because setupDialog passes it to valueOf.
         * Blank data or format only shows a toast.
         */
        fun newInstance(data: String, format: String, timestamp: Long): ResultBottomSheet {
            val fragment = ResultBottomSheet()
            val args = Bundle()
            args.putString(ARG_DATA, data)
            args.putString(ARG_FORMAT, format)
            args.putLong(ARG_TIMESTAMP, timestamp)
            fragment.arguments = args

            return fragment
        }
    }
}
