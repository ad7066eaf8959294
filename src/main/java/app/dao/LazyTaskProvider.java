package app.dao;

import app.recognition.ModelLoadCallable;

import app.layout.AppUtils;
import app.date.ExpressionParser;
import app.defaults.DefaultValues;
import app.factory.ObjectFactory;
import app.request.RequestSpec;
import app.script.ScriptDeleteAction;
import app.source.SourceHandle;
import app.export.ExcelExportTask;

import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;
import com.google.android.gms.internal.mlkit_vision_digital_ink.O2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Oa;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Pb;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Pc;
import com.google.android.gms.internal.mlkit_vision_digital_ink.S_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U7_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ub;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Wb;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Y0;
import com.google.android.gms.internal.mlkit_vision_digital_ink.b1;
import com.google.android.gms.internal.mlkit_vision_digital_ink.ld;
import com.google.android.gms.internal.mlkit_vision_digital_ink.m1_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.pd;
import com.google.android.gms.internal.mlkit_vision_digital_ink.t2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.v2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.vb;
import com.google.android.gms.internal.mlkit_vision_digital_ink.w2_2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * The five fields mean different things depending on which constructor filled them. Each caller
 * must cast them to the types its constructor stored.
 */
public final class LazyTaskProvider implements t2_2, Oa {
    public final Object source;
    public final Object request;
    public final Object options;
    public final Object factory;
    public Object executor;

    public LazyTaskProvider(Object source, Object request, Object options, Object factory, Object executor) {
        this.source = source;
        this.request = request;
        this.options = options;
        this.factory = factory;
        this.executor = executor;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_digital_ink.t2_2
    public O2_2 zza() {
        // Only valid when source is a Pb and request a Ub; executor must hold a String, which is
        // passed as the last argument to ModelLoadCallable.
        Pb pb = (Pb) this.source;
        Ub ub = (Ub) this.request;
        ExpressionParser expressionParser = pb.d;
        String key = ub.a;
        // Both lookups use the same key and are started before anything waits on them.
        // ModelLoadCallable receives both futures directly as well as through the combined list.
        O2_2 first = expressionParser.lookup(key);
        O2_2 second = pb.e.h(key);
        Object[] futures = new O2_2[]{first, second};
        Y0 listHolder = b1.b;
        // The list is built from a copy, so the two-element futures array is not shared with it.
        Object[] array = futures.clone();
        int length = array.length;
        U7_2.E(length, array);
        m1_2 futureList = b1.o(length, array);
        final ModelLoadCallable loadCallable = new ModelLoadCallable(pb, first, second, (vb) this.options, (com.google.android.gms.internal.mlkit_vision_digital_ink.m_2) this.factory, (String) this.executor);
        ScriptDeleteAction task = S_2.b(loadCallable);
        w2_2 combined = new w2_2(futureList, true);
        // n must be assigned before u() is called, because u() is the last step before the
        // combined object is returned.
        combined.n = new v2_2(combined, task, pb.f);
        combined.u();
        return combined;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_digital_ink.Oa
    public Object zzb() {
        ((ld) this.source).c();
        Wb wb = (Wb) ((Oa) this.request).zzb();
        pd pdInstance = (pd) ((Oa) this.options).zzb();
        com.google.android.gms.internal.mlkit_vision_digital_ink.k_2 component = (com.google.android.gms.internal.mlkit_vision_digital_ink.k_2) ((Oa) this.factory).zzb();
        Executor executor = (Executor) ((Oa) this.executor).zzb();
        return new Pc(component, executor);
    }

    public LazyTaskProvider(LocationUiDatabase_Impl locationUiDatabase_Impl) {
        this.source = locationUiDatabase_Impl;
        // DaoCallable type 0 casts request to UiStatementAdapter and source to
        // LocationUiDatabase_Impl, so these two slots must keep those types.
        this.request = new UiStatementAdapter(locationUiDatabase_Impl, 0);
        // Both write adapters and the query statements are bound to the same database as request.
        // Each integer picks the statement variant.
        this.options = new EntityWriteAdapter(locationUiDatabase_Impl, 0);
        this.factory = new EntityWriteAdapter(locationUiDatabase_Impl, 1);
        this.executor = new EntityQueryStatements(locationUiDatabase_Impl, 0);
        new EntityQueryStatements(locationUiDatabase_Impl, 1);
    }

    public LazyTaskProvider(ExcelExportTask excelExportTask) {
        // Each cast throws ClassCastException at construction if the export task holds a different
        // type.
        this.source = (SourceHandle) excelExportTask.source;
        this.request = (RequestSpec) excelExportTask.request;
        this.options = (AppUtils) excelExportTask.options;
        this.factory = (ObjectFactory) excelExportTask.factory;
        this.executor = (com.bumptech.glide.h_2) excelExportTask.executor;
    }

    public LazyTaskProvider() {
        // Starts with three empty lists and the default factory. The executor stays null until it
        // is assigned.
        this.source = new ArrayList<>();
        this.request = new ArrayList<>();
        this.options = new ArrayList<>();
        this.factory = DefaultValues.DEFAULT;
    }
}
