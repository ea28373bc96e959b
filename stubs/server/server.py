"""Stand-in for the campus backend that the app calls (cloud.campus.example and every other host
the code names). The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so requests
arrive with absolute URIs; the host is ignored and only the path is routed. HTTPS CONNECT is
refused: nothing is tunnelled and no other address is ever contacted.

Data lives in memory, seeded from data.json beside this file. Answers are wrapped as the app's
converters read them: code/message/data, where success is "0", except on the msgsystem base
(converter mode 1, GsonResponseBodyConverter), where it is "1".

Usage: python3 server.py [--port N]   (0 or absent: a free port). The first stdout line is
"listening on 127.0.0.1:<port>". Each request is logged to stderr.
"""
import base64
import gzip
import json
import mimetypes
import os
import re
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

DB = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
FILES = {}       # file id -> {id, filename, ext, userId, createTime, data (bytes)}
TOKENS = {}      # access token -> user id
CHUNKS = {}      # chunked upload session id -> {index: bytes}
LOCK = threading.Lock()
ROUTES = []      # (method, compiled path pattern, handler, public)
AVATAR_URL = "http://files.campus.example/gateway/zuul/filesystem/api/data/original/"
IMAGE_EXTS = ("png", "jpg", "jpeg", "gif", "bmp", "webp")


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def new_id():
    return uuid.uuid4().hex


def store_file(filename, data, user_id):
    ext = filename.rsplit(".", 1)[1].lower() if "." in filename else ""
    rec = {"id": new_id(), "filename": filename, "ext": ext, "userId": user_id, "createTime": now(), "data": data}
    FILES[rec["id"]] = rec
    return rec


for f in DB.pop("files"):
    f["data"] = base64.b64decode(f.pop("base64")) if "base64" in f else f.pop("text").encode("utf-8")
    FILES[f["id"]] = f
for r in DB["resources"]:
    r["fileSize"] = len(FILES[r["fileId"]]["data"]) if r.get("fileId") in FILES else 0
for c in DB["cloudFiles"]:
    c["size"] = len(FILES[c["fileId"]]["data"]) if c.get("fileId") in FILES else 0
DB["userLogs"] = []


def user_by(key, value):
    return next((u for u in DB["users"] if u[key] == value), None)


def route(method, pattern, public=False):
    """Registers a handler for a path below the gateway ("/gateway" is stripped first).
    The handler gets the request and the pattern's groups; public ones need no token."""
    def add(fn):
        ROUTES.append((method, re.compile(pattern + "$"), fn, public))
        return fn
    return add


def ok(req, data=None, message="操作成功"):
    return {"code": req.ok_code, "message": message, "data": data, "success": True}


def fail(req, message, code=None):
    return {"code": code or req.fail_code, "message": message, "success": False}


class Reply:
    """A non-JSON answer (file bytes) or a JSON answer with another status."""
    def __init__(self, status, body, ctype="application/json;charset=UTF-8", headers=()):
        self.status, self.body, self.ctype, self.headers = status, body, ctype, headers


class Request:
    def __init__(self, method, path, query, headers, body):
        self.method, self.path, self.headers = method, path, headers
        self.query = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
        msg = path.startswith("/msgsystem/")
        self.ok_code, self.fail_code = ("1", "0") if msg else ("0", "1")
        self.form, self.files, self.json = {}, {}, None
        if body[:2] == b"\x1f\x8b":
            body = gzip.decompress(body)
        ctypes = " ".join(headers.get_all("Content-Type") or [])
        boundary = re.search(r'boundary="?([^";,\s]+)', ctypes)
        if boundary:
            self.parse_multipart(body, boundary.group(1).encode())
        elif "x-www-form-urlencoded" in ctypes:
            self.form = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
        elif body.strip()[:1] in (b"{", b"["):
            self.json = json.loads(body.decode("utf-8"))
        self.text = body.decode("utf-8", "replace")
        auth = headers.get("Authorization", "")
        self.token = auth[7:].strip() if auth.lower().startswith("bearer ") else ""
        self.user = user_by("id", TOKENS.get(self.token))

    def parse_multipart(self, body, boundary):
        for part in body.split(b"--" + boundary)[1:-1]:
            head, _, data = part[2:-2].partition(b"\r\n\r\n")
            head = head.decode("utf-8", "replace")
            name = re.search(r'(?<!\w)name="([^"]*)"', head)
            filename = re.search(r'filename="([^"]*)"', head)
            if filename:
                self.files[name.group(1) if name else "file"] = (filename.group(1), data)
            elif name:
                self.form[name.group(1)] = data.decode("utf-8")

    def param(self, key, default=""):
        for src in (self.query, self.form, self.json if isinstance(self.json, dict) else {}):
            if key in src:
                return src[key]
        return default


# ---------------------------------------------------------------- login and the start

@route("POST", "/auth/oauth/token", public=True)
def oauth_token(req):
    user = user_by("account", req.param("username"))
    if req.param("grant_type") != "password" or not user or user["password"] != req.param("password"):
        return fail(req, "用户名或密码错误")
    token = new_id()
    TOKENS[token] = user["id"]
    return {"access_token": token, "token_type": "bearer", "refresh_token": new_id()}


@route("GET", "/platform/mobile/user")
def mobile_user(req):
    u = req.user
    if req.param("type") and req.param("type") != u["type"]:
        return fail(req, "用户类型不符")
    return {"id": u["id"], "account": u["account"], "fullName": u["fullName"], "type": u["type"],
            "avatar": AVATAR_URL + u["avatar"] if u.get("avatar") else "", "schoolName": DB["school"]["name"]}


@route("POST", "/platform/userlog")
def userlog_in(req):
    rec = dict(req.json or {}, userId=req.user["id"], loginTime=now(), logoutTime="", id=new_id())
    DB["userLogs"].append(rec)
    return ok(req, rec["id"], "登录日志已记录")


@route("PUT", "/platform/userlog")
def userlog_out(req):
    token = (req.json or {}).get("token") or req.token
    for rec in reversed(DB["userLogs"]):
        if rec["userId"] == req.user["id"] and rec.get("token") == token and not rec["logoutTime"]:
            rec["logoutTime"] = now()
            return ok(req, rec["id"], "退出日志已记录")
    return fail(req, "没有对应的登录记录")


@route("GET", "/miyun-sam/sam/api/logout")
def sam_logout(req):
    net = DB["network"].get(req.user["account"])
    if not net or not net["online"]:
        return fail(req, "当前未登录校园网")
    start = time.mktime(time.strptime(net["lastLoginTime"], "%Y-%m-%d %H:%M:%S"))
    minutes = int(time.time() - start) // 60
    net.update(online=False, lastLogoutTime=now(), lastOnlineTimes="%d小时%d分" % (minutes // 60, minutes % 60))
    return ok(req, None, "退出成功")


# ---------------------------------------------------------------- home screen

@route("GET", "/msgsystem/api/message/countList/([^/]+)")
def notice_counts(req, user_id):
    mine = [n for n in DB["notices"] if user_id in n["receiverIds"] and user_id not in n["deletedIds"]]
    counts = []
    for cat in sorted({n["category"] for n in mine}):
        items = sorted((n for n in mine if n["category"] == cat), key=lambda n: n["createTime"], reverse=True)
        counts.append({"category": cat, "count": sum(user_id not in n["readIds"] for n in items),
                       "conten": items[0]["content"]})
    return ok(req, counts)


@route("GET", "/thirdParty/solr/query")
def solr_query(req):
    """Resource search. filter is "key=value;key=value": userId names the asking user, any other
    non-empty key must equal the resource's field; order is "field=asc|desc"; page counts from 1."""
    rows = list(DB["resources"])
    for pair in req.param("filter").split(";"):
        key, _, value = pair.partition("=")
        if key and key != "userId" and value:
            rows = [r for r in rows if str(r.get(key, "")) == value]
    field, _, direction = req.param("order").partition("=")
    if field:
        rows.sort(key=lambda r: str(r.get(field, "")), reverse=direction == "desc")
    page, size = int(req.param("page", "1") or 1), int(req.param("size", "10") or 10)
    return ok(req, {"list": rows[(page - 1) * size:page * size], "total": len(rows)})


# ---------------------------------------------------------------- file store

def upload_answer(rec):
    return {"code": "0", "message": "上传成功",
            "result": {"id": rec["id"], "filename": rec["filename"], "ext": rec["ext"], "size": len(rec["data"])}}


@route("POST", "/zuul/filesystem/file/simpleupload/([^/]+)")
def simple_upload(req, user_id):
    if "file" not in req.files:
        return fail(req, "没有上传文件")
    return upload_answer(store_file(req.files["file"][0], req.files["file"][1], user_id))


@route("POST", "/zuul/filesystem/file/upload")
def chunk_upload(req):
    """One block of a file: parts file, sessionId, userId, chunks (count) and chunk (index).
    The file is stored, and its id answered, once every block of the session has come."""
    if "file" not in req.files:
        return fail(req, "没有上传文件")
    filename, data = req.files["file"]
    blocks = CHUNKS.setdefault(req.form.get("sessionId", ""), {})
    blocks[int(req.form.get("chunk", "0"))] = data
    if len(blocks) < max(int(req.form.get("chunks", "1")), 1):
        return {"code": "0", "message": "分块已接收", "result": {"id": None, "filename": filename}}
    del CHUNKS[req.form.get("sessionId", "")]
    return upload_answer(store_file(filename, b"".join(blocks[i] for i in sorted(blocks)),
                                    req.form.get("userId") or req.user["id"]))


@route("GET", "/zuul/filesystem/file/(download|thumbnail|originaldata)/([^/]+)", public=True)
@route("GET", "/zuul/filesystem/api/data/(original)/([^/]+)", public=True)
def file_read(req, kind, file_id):
    rec = FILES.get(file_id)
    if not rec or (kind == "thumbnail" and rec["ext"] not in IMAGE_EXTS):
        return Reply(404, json.dumps(fail(req, "文件不存在"), ensure_ascii=False).encode("utf-8"))
    ctype = mimetypes.guess_type("x." + rec["ext"])[0] or "application/octet-stream"
    headers = [("Content-Disposition", "attachment; filename*=UTF-8''" + quote(rec["filename"]))] if kind == "download" else []
    return Reply(200, rec["data"], ctype, headers)


# ---------------------------------------------------------------- HTTP plumbing

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_CONNECT(self):
        self.send_error(403, "No tunnelling: this stand-in answers plain HTTP only")

    def do_ANY(self):
        url = urlsplit(self.path)
        path = url.path[len("/gateway"):] if url.path.startswith("/gateway/") else url.path
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        with LOCK:
            req = Request(self.command, path, url.query, self.headers, body)
            answer = self.dispatch(req)
        if not isinstance(answer, Reply):
            answer = Reply(200, json.dumps(answer, ensure_ascii=False).encode("utf-8"))
        self.send_response(answer.status)
        self.send_header("Content-Type", answer.ctype)
        self.send_header("Content-Length", str(len(answer.body)))
        for name, value in answer.headers:
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(answer.body)

    def dispatch(self, req):
        for method, pattern, fn, public in ROUTES:
            m = pattern.match(req.path)
            if m and method == req.method:
                if not public and not req.user:
                    return fail(req, "登录已失效，请重新登录", "20003")
                try:
                    return fn(req, *m.groups())
                except Exception as e:
                    self.log_error("handler error: %r", e)
                    return Reply(500, json.dumps(fail(req, "服务器错误: %s" % e), ensure_ascii=False).encode("utf-8"))
        self.log_error("no route for %s %s", req.method, req.path)
        return Reply(404, json.dumps(fail(req, "没有这个接口"), ensure_ascii=False).encode("utf-8"))

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_ANY


def main():
    port = int(sys.argv[sys.argv.index("--port") + 1]) if "--port" in sys.argv else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
