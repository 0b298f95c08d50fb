// Stand-in for androidx.fragment:fragment-ktx (not served): FragmentManager.commit of FragmentManager.kt.
package androidx.fragment.app

inline fun FragmentManager.commit(
    allowStateLoss: Boolean = false,
    body: FragmentTransaction.() -> Unit
) {
    val transaction = beginTransaction()
    transaction.body()
    if (allowStateLoss) {
        transaction.commitAllowingStateLoss()
    } else {
        transaction.commit()
    }
}
