/*
 * Collects, as public static constants, one com.google.gson.m instance for each of several JDK
 * value types and for com.google.gson.g. Each instance is then paired with its class objects in a
 * com.google.gson.n, built by the static helpers at the end of the class. The pairing fields read
 * the instance fields declared above them while the class initializes. Their relative order
 * therefore matters.
 */
package com.google.gson.internal.a;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds only static members. Every helper method builds a new object on each call and keeps no
 * state of its own.
 */
public final class a {
    /**
     * This must stay above b, because static fields initialize in textual order. If it moved below
     * b, the qualified read in b's initializer would see null.
     */
    public static final com.google.gson.m<Class> a = new b();

    // --- Class ---
    public static final com.google.gson.n b = a(Class.class, com.google.gson.internal.a.a.a);

    // --- BitSet ---
    public static final com.google.gson.m<BitSet> c = new m();

    public static final com.google.gson.n d = a(BitSet.class, com.google.gson.internal.a.a.c);

    // --- Boolean ---
    public static final com.google.gson.m<Boolean> e = new w();

    public static final com.google.gson.m<Boolean> f = new z();

    /**
     * The three-argument helper takes both the primitive class (Boolean.TYPE) and its wrapper, so
     * boolean and Boolean both map to e.
     */
    public static final com.google.gson.n g = a(Boolean.TYPE, Boolean.class, com.google.gson.internal.a.a.e);

    /**
     * h is typed Number rather than Byte. The three-argument helper still accepts it, because its
     * last parameter is m<? super TT>. The same holds for j with Short and l with Integer.
     */
    public static final com.google.gson.m<Number> h = new aa();

    // --- Byte ---
    public static final com.google.gson.n i = a(Byte.TYPE, Byte.class, com.google.gson.internal.a.a.h);

    public static final com.google.gson.m<Number> j = new ab();

    // --- Short ---
    public static final com.google.gson.n k = a(Short.TYPE, Short.class, com.google.gson.internal.a.a.j);

    public static final com.google.gson.m<Number> l = new ac();

    // --- Integer ---
    public static final com.google.gson.n m = a(Integer.TYPE, Integer.class, com.google.gson.internal.a.a.l);

    public static final com.google.gson.m<Number> n = new ad();

    public static final com.google.gson.m<Number> o = new ae();

    public static final com.google.gson.m<Number> p = new c();

    // --- Number ---
    public static final com.google.gson.m<Number> q = new d();

    public static final com.google.gson.n r = a(Number.class, com.google.gson.internal.a.a.q);

    // --- Character ---
    public static final com.google.gson.m<Character> s = new e();

    public static final com.google.gson.n t = a(Character.TYPE, Character.class, com.google.gson.internal.a.a.s);

    // --- String ---
    public static final com.google.gson.m<String> u = new f();

    // --- BigDecimal ---
    public static final com.google.gson.m<BigDecimal> v = new g();

    // --- BigInteger ---
    public static final com.google.gson.m<BigInteger> w = new h();

    // --- String & StringBuilder & StringBuffer
    public static final com.google.gson.n x = a(String.class, com.google.gson.internal.a.a.u);

    /**
     * y (StringBuilder) and A (StringBuffer) each have their own instance, and each is paired by
     * the two-argument helper, in z and B.
     */
    public static final com.google.gson.m<StringBuilder> y = new i();

    public static final com.google.gson.n z = a(StringBuilder.class, com.google.gson.internal.a.a.y);

    public static final com.google.gson.m<StringBuffer> A = new j();

    public static final com.google.gson.n B = a(StringBuffer.class, com.google.gson.internal.a.a.A);

    // --- URL ---
    public static final com.google.gson.m<URL> C = new k();

    public static final com.google.gson.n D = a(URL.class, com.google.gson.internal.a.a.C);

    // --- URI ---
    public static final com.google.gson.m<URI> E = new l();

    public static final com.google.gson.n F = a(URI.class, com.google.gson.internal.a.a.E);

    // --- InetAddress ---
    public static final com.google.gson.m<InetAddress> G = new n();

    /**
     * H uses the two-argument b helper, which builds a y rather than the u_2 built by the
     * two-argument a. Q uses the same helper for com.google.gson.g.
     */
    public static final com.google.gson.n H = b(InetAddress.class, com.google.gson.internal.a.a.G);

    // --- UUID ---
    public static final com.google.gson.m<UUID> I = new o();

    public static final com.google.gson.n J = a(UUID.class, com.google.gson.internal.a.a.I);

    /**
     * K is built directly as a p, not through a helper or a paired instance.
     */
    public static final com.google.gson.n K = new p();

    /**
     * M passes L to the three-argument b, together with Calendar.class and
     * GregorianCalendar.class, and gets back an x.
     */
    public static final com.google.gson.m<Calendar> L = new q();

    // --- Calendar ---
    public static final com.google.gson.n M = b(Calendar.class, GregorianCalendar.class, com.google.gson.internal.a.a.L);

    // --- Locale ---
    public static final com.google.gson.m<Locale> N = new r();

    public static final com.google.gson.n O = a(Locale.class, com.google.gson.internal.a.a.N);

    public static final com.google.gson.m<com.google.gson.g> P = new s();

    // --- JsonElement ---
    public static final com.google.gson.n Q = b(com.google.gson.g.class, com.google.gson.internal.a.a.P);

    /**
     * R holds the one t made during class initialization. Any later call to a() returns a separate
     * new t.
     */
    public static final com.google.gson.n R = a();

    public static com.google.gson.n a() {
        return new t();
    }

    /**
     * The shared type variable TT makes the compiler reject a class whose type differs from the
     * instance's type.
     */
    public static <TT> com.google.gson.n a(Class<TT> type, com.google.gson.m<TT> typeAdapter) {
        return new u_2(type, typeAdapter);
    }

    /**
     * Both class arguments share TT, so the primitive and boxed classes must describe the same
     * type.
     */
    public static <TT> com.google.gson.n a(Class<TT> unboxed, Class<TT> boxed,
                                           com.google.gson.m<? super TT> typeAdapter) {
        return new v(unboxed, boxed, typeAdapter);
    }

    public static <TT> com.google.gson.n b(Class<TT> base,
                                           com.google.gson.m<TT> typeAdapter) {
        return new y(base, typeAdapter);
    }

    /**
     * The bound Class<? extends TT> limits sub to base itself or one of its subtypes, as with
     * GregorianCalendar for Calendar.
     */
    public static <TT> com.google.gson.n b(Class<TT> base,
                                           Class<? extends TT>
                                                   sub, com.google.gson.m<? super TT> typeAdapter) {
        return new x(base, sub, typeAdapter);
    }
}
