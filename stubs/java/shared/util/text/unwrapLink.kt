// Stand-in for the outside helper that unwraps the app's hidden server links. It decodes nothing:
// it hands the text back as it is, and the link resources hold the stub server's address.
package shared.util.text

fun unwrapLink(text: String, key: Int): String = text
