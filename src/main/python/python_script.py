"""Runs the scripts of the Python editor and of the Python UI projects.

on_event(event) takes "#初始化" (start a fresh session) or a script's text and returns the JSON the
app reads into PythonResult: code (0 = ran), stdout, error, text (str of _sys_result when the
script sets it), images (plt.show() figures as base64 PNG) and htmls (fig.show() pages).
Names a script defines stay for the next run, as in one session; the output lists start empty.
"""
import base64
import builtins
import contextlib
import io
import json
import traceback

INIT_EVENT = "#初始化"
# The same imports and calls PyScriptFragment refuses before a run.
BLOCKED_MODULES = ("os", "sys", "subprocess", "socket", "shutil")
BLOCKED_CALLS = ("eval", "exec", "compile", "input")


def _guarded_import(name, globals=None, locals=None, fromlist=(), level=0):
    if level == 0 and name.split(".")[0] in BLOCKED_MODULES:
        raise ImportError("禁止导入模块: " + name)
    return builtins.__import__(name, globals, locals, fromlist, level)


def _blocked(name):
    def call(*args, **kwargs):
        raise PermissionError("禁止调用: " + name + "()")
    return call


def _new_session():
    safe = dict(vars(builtins))
    safe["__import__"] = _guarded_import
    for name in BLOCKED_CALLS:
        safe[name] = _blocked(name)
    return {"__name__": "__main__", "__builtins__": safe, "io": io}


_session = _new_session()


def _run(code):
    _session.pop("_sys_result", None)
    _session["_sys_image_bytes_list"] = []
    _session["_sys_html_list"] = []
    out = io.StringIO()
    result = {"code": 0, "stdout": "", "error": "", "text": "", "images": [], "htmls": []}
    try:
        with contextlib.redirect_stdout(out):
            exec(builtins.compile(code, "<script>", "exec"), _session)
    except BaseException as e:
        result["code"] = 1
        lines = [f.lineno for f in traceback.extract_tb(e.__traceback__) if f.filename == "<script>"]
        where = "line %d: " % lines[-1] if lines else ""
        result["error"] = where + "".join(traceback.format_exception_only(type(e), e)).strip()
    result["stdout"] = out.getvalue().rstrip("\n")
    if "_sys_result" in _session:
        result["text"] = str(_session["_sys_result"])
    result["images"] = [base64.b64encode(bytes(b)).decode("ascii")
                        for b in _session["_sys_image_bytes_list"]]
    result["htmls"] = [str(h) for h in _session["_sys_html_list"]]
    return result


def on_event(event):
    global _session
    if event == INIT_EVENT:
        _session = _new_session()
        return json.dumps({"code": 0, "stdout": "", "error": "", "text": "", "images": [], "htmls": []})
    return json.dumps(_run(str(event)), ensure_ascii=False)
