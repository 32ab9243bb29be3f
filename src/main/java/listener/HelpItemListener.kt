package listener

/** A tap on the help list's link row. */
interface HelpItemListener {
    fun onHelpItemClick()
}
