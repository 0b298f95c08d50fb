/*
 * Keeps one focus state per node, starting Inactive, and ties it to nodes further up the tree. d0
 * walks the ancestor layout nodes to gather focus properties, and i0 uses the same walk to hand
 * event nodes to the focus owner. While the state is Active or Captured, h0 calls
 * focusOwner.m(true) if the properties from d0 fail h(). y reruns h0 and calls W.c_2.b only when
 * f0 returns a different state afterwards. S branches on the state and resets ActiveParent to
 * Inactive.
 */
package androidx.compose.ui.focus

import n0.D_2
import n0.P_2
import n0.Y_2
import n0.b0_2
import n0.c0_2

/**
 * Modifier node that holds the focus state of a focus target.
 */
class FocusTargetModifierNode : T.g_2.c_2(), b0_2, m0.h_2 {
    /**
     * Current state: f0 and g0 read it, and j0 and S write it.
     */
    private var K: W.m_2 = W.m_2.Inactive

    /**
     * a creates a fresh node, and c hands an existing node back unchanged. Equality is identity
     * with this single object, with a constant hash to match.
     */
    object FocusTargetModifierElement : P_2<FocusTargetModifierNode>() {

        override fun a(): FocusTargetModifierNode {
            return FocusTargetModifierNode()
        }

        override fun equals(other: Any?): Boolean {
            return other === this
        }

        override fun hashCode(): Int {
            return 1739042953
        }

        override fun c(node: FocusTargetModifierNode): FocusTargetModifierNode {
            return node
        }
    }

    fun f0(): W.l_2 {
        return K
    }

    fun g0(): W.m_2 {
        return K
    }

    fun j0(state: W.m_2) {
        K = state
    }

    override fun y() {
        val previousState = f0()
        h0()
        if (previousState != f0()) {
            W.c_2.b(this)
        }
    }

    fun e0(): l0.c_2? {
        return a(l0.d_2.a())
    }

    /**
     * Applies the focus property nodes above this node, up to the next focus target,
     * to a new properties object.
     */
    fun d0(): f_2 {
        val finalProperties = g_2()
        val mask = Y_2.a(2048) or Y_2.a(1024)
        // The walk starts from this node's own chain, so it must be attached (v().P() true), or
        // check throws IllegalStateException.
        check(v().P())
        var node: T.g_2.c_2? = v().N()
        var nearestAncestor: D_2? = n0.i_2.h(this)
        while (nearestAncestor != null) {
            // An ancestor's chain is scanned only when the bits from l().H() include the mask;
            // otherwise that whole layout node is skipped.
            if ((nearestAncestor.l0().l().H() and mask) != 0) {
                while (node != null) {
                    if ((node.L() and mask) != 0) {
                        // The first node carrying Y_2.a(1024) ends the walk, so properties beyond
                        // it are never applied.
                        if ((Y_2.a(1024) and node.L()) != 0) {
                            return finalProperties
                        }
                        check(node is W.i_2)
                        node.D(finalProperties)
                    }
                    node = node.N()
                }
            }
            nearestAncestor = nearestAncestor.o0()
            node = nearestAncestor?.l0()?.o()
        }
        return finalProperties
    }

    override fun S() {
        val focusState = f0()
        if (focusState == W.m_2.Active || focusState == W.m_2.Captured) {
            n0.i_2.i(this).focusOwner.m(true)
        } else if (focusState == W.m_2.ActiveParent) {
            i0()
            K = W.m_2.Inactive
        } else if (focusState == W.m_2.Inactive) {
            i0()
        }
    }

    fun h0() {
        val focusState = f0()
        if (focusState == W.m_2.Active || focusState == W.m_2.Captured) {
            // lateinit because the value is assigned inside the lambda passed to c0_2.a; reading
            // it throws if that lambda did not run.
            lateinit var focusProperties: f_2
            c0_2.a(this) { focusProperties = d0() }
            if (!focusProperties.h()) {
                n0.i_2.i(this).focusOwner.m(true)
            }
        }
    }

    /**
     * Passes every focus event node above this node, that is not itself a focus target,
     * to the focus owner.
     */
    fun i0() {
        val mask = Y_2.a(4096) or Y_2.a(1024)
        check(v().P())
        var node: T.g_2.c_2? = v().N()
        var layoutNode: D_2? = n0.i_2.h(this)
        while (layoutNode != null) {
            if ((layoutNode.l0().l().H() and mask) != 0) {
                while (node != null) {
                    // Nodes carrying the Y_2.a(1024) bit are passed over here, but unlike in d0
                    // they do not end the walk.
                    if ((node.L() and mask) != 0 && (Y_2.a(1024) and node.L()) == 0) {
                        check(node is W.b_2)
                        n0.i_2.i(this).focusOwner.k(node)
                    }
                    node = node.N()
                }
            }
            layoutNode = layoutNode.o0()
            node = layoutNode?.l0()?.o()
        }
    }
}
