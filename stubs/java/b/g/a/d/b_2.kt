// Stand-in for the rating library's threshold (not served by any registry), with the one value
// the app uses.
package b.g.a.d

enum class b_2 { FOUR }
